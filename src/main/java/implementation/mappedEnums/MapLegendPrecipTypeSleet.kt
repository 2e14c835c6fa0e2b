/*
 * One legend entry, Hail, with key hail, a German label and a hex color; its icon and hint are
 * empty, at 0.0.
 */
package implementation.mappedEnums

enum class MapLegendPrecipTypeSleet(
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
    Hail(
        "hail",
        0.0,
        "Hagel",
        0.0,
        "#7a00b7",
        "",
        "",
        0.0,
        true
    );
}
