/*
 * One legend entry, Snow, with key snow, a German label and a hex color; its icon and hint are
 * empty, at 0.0.
 */
package implementation.mappedEnums

enum class MapLegendPrecipTypeSnows(
    val short: String,
    val at: Double,
    val value: String,
    val rawValue: Double,
    val color: String,
    val icon: String,
    val hint: String,
    val minThreshold: Double,
    val shownInLegend: Boolean
) {
    Snow(
        "snow",
        0.0,
        "Schnee",
        0.0,
        "#00C489",
        "",
        "",
        0.0,
        true
    );
}
