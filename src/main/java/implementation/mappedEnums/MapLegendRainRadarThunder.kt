/*
 * One legend entry, Thunderstorm, with key thunderstorm, a German label and a hex color at 1.0;
 * its icon and hint are empty.
 */
package implementation.mappedEnums

enum class MapLegendRainRadarThunder(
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
    Thunderstorm(
        "thunderstorm",
        1.0,
        "Gewitter",
        0.0,
        "#FDDB62",
        "",
        "",
        0.0,
        true
    );
}
