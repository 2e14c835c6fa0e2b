/*
 * One legend entry, Sleet, with key sleet, the German label Schneeregen and a hex color; its icon
 * and hint are empty, at 0.0.
 */
package implementation.mappedEnums

enum class MapLegendPrecipTypeSnowRain(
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
    Sleet(
        "sleet",
        0.0,
        "Schneeregen",
        0.0,
        "#000FB7",
        "",
        "",
        0.0,
        true
    );
}
