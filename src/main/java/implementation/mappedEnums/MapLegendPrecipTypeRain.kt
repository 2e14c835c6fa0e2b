/*
 * One legend entry, Rain, with key rain, a German label and a hex color; its icon and hint are
 * empty, at 0.0.
 */
package implementation.mappedEnums

enum class MapLegendPrecipTypeRain(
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
    Rain(
        "rain",
        0.0,
        "Regen",
        0.0,
        "#4BE7FC",
        "",
        "",
        0.0,
        true
    );
}
