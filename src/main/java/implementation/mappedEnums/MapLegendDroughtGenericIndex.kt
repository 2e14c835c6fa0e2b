/*
 * Defines five colour stops for a generic drought legend, evenly positioned at quarters from 0.0
 * to 1.0.
 */
package implementation.mappedEnums

enum class MapLegendDroughtGenericIndex(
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
     * Only the two end stops carry text, "gering" and "sehr hoch"; the three inner stops have an
     * empty value and are told apart by key and colour alone.
     */
    Low("low", 0.0, "gering", 0.0, "#205094", "", "", 0.0, true),
    Medium("medium", 0.25, "", 0.0, "#74A9CE", "", "", 0.0, true),
    MediumHigh("mediumHigh", 0.5, "", 0.0, "#F6D1A7", "", "", 0.0, true),
    High("high", 0.75, "", 0.0, "#DE523D", "", "", 0.0, true),
    VeryHigh("veryHigh", 1.0, "sehr hoch", 0.0, "#5E0F11", "", "", 0.0, true)
}
