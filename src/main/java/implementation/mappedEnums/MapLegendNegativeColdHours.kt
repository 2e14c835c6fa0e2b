/*
 * Defines four intensity stops for a cold-hours legend with German labels from "leicht" to "sehr
 * stark".
 */
package implementation.mappedEnums

enum class MapLegendNegativeColdHours(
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
    /**
     * Positions split the range into rough thirds, 0.0, 0.33, 0.66 and 1.0, so the last gap is
     * 0.34 wide.
     */
    Low("low", 0.0, "leicht", 0.0, "#4BE7FC", "", "", 0.0, true),
    Medium("medium", 0.33, "mäßig", 0.0, "#1595FA", "", "", 0.0, true),
    High("high", 0.66, "stark", 0.0, "#F40F70", "", "", 0.0, true),
    VeryHigh("veryHigh", 1.0, "sehr stark", 0.0, "#B70038", "", "", 0.0, true)
}
