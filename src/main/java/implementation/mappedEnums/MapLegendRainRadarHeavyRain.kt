/*
 * One legend entry, VeryStrong, with the same key, label, color, hint and at 1.0 as
 * MapLegendPrecipHeavyRain.VeryStrong.
 */
package implementation.mappedEnums

enum class MapLegendRainRadarHeavyRain(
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
    VeryStrong(
        "veryStrong",
        1.0,
        "sehr stark",
        0.0,
        "#F40F70",
        "",
        "mehr als 4mm",
        0.0,
        true
    );
}
