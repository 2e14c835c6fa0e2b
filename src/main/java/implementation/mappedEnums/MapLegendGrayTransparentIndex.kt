/*
 * Gives five grey shades for a legend, running from white for VeryHigh to a dark grey for None.
 */
package implementation.mappedEnums

enum class MapLegendGrayTransparentIndex(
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
     * Every position is 0.0, so entries differ only in order, colour and hint; hint holds the
     * percentage, stepping down 25 points per entry from "100%" to "0%".
     */
    VeryHigh("veryHigh", 0.0, "sehr hoch", 0.0, "#ffffff", "", "100%", 0.0, true),
    High("high", 0.0, "hoch", 0.0, "#e0e0e0", "", "75%", 0.0, true),
    Mediumn("mediumn", 0.0, "mittelmäßig", 0.0, "#c1c1c1", "", "50%", 0.0, true),
    Low("low", 0.0, "wenig", 0.0, "#a1a1a1", "", "25%", 0.0, true),
    None("none", 0.0, "keine", 0.0, "#818181", "", "0%", 0.0, true)
}
