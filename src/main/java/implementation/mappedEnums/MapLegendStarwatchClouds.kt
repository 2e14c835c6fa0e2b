/*
 * Two cloud-cover legend entries, Clear at 0.0 and Cloudy at 1.0, each with a German label and a
 * hex color, black for Clear and light grey for Cloudy. Both have empty icons and hints and are
 * shown in the legend.
 */
package implementation.mappedEnums

enum class MapLegendStarwatchClouds(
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
    Clear(
        "clear",
        0.0,
        "Unbewölkt",
        0.0,
        "#000000",
        "",
        "",
        0.0,
        true
    ),
    Cloudy(
        "cloudy",
        1.0,
        "Bewölkt",
        0.0,
        "#dddddd",
        "",
        "",
        0.0,
        true
    );
}
