/*
 * Defines five risk levels for a legend, each with a colour, a thumbs icon name and a minimum
 * threshold.
 */
package implementation.mappedEnums

enum class MapLegendNegativeHours(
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
     * minThreshold rises 0.0, 1.5, 2.1, 2.4, 2.7 in declaration order; the three highest levels
     * share the "thumbsDown" icon and differ only in colour and label.
     */
    NoRisk("noRisk", 0.0, "kein Risiko", 0.0, "#12EE96", "thumbsUp", "", 0.0, true),
    LowRisk("lowRisk", 0.25, "leicht", 0.0, "#F7CE5D", "thumbsOk", "", 1.5, true),
    MediumRisk("mediumRisk", 0.5, "mäßig", 0.0, "#FA8E15", "thumbsDown", "", 2.1, true),
    HighRisk("highRisk", 0.75, "stark", 0.0, "#F40F70", "thumbsDown", "", 2.4, true),
    VeryHighRisk("veryHighRisk", 1.0, "sehr stark", 0.0, "#B70038", "thumbsDown", "", 2.7, true)
}
