/*
 * Defines five likelihood stops at quarter positions, shading from pale to dark blue as likelihood
 * rises.
 */
package implementation.mappedEnums

enum class MapLegendPossibilityHours(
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
     * Unlikely has no hint, while the other four carry percentage hints 50%, 65%, 85% and 100%, so
     * the hint steps are uneven.
     */
    Unlikely("unlikely", 0.0, "unwahrscheinlich", 0.0, "#E0EDF9", "", "", 0.0, true),
    Medium("medium", 0.25, "mittelmäßig", 0.0, "#50ACD8", "", "50%", 0.0, true),
    Likely("likely", 0.5, "ganz gut", 0.0, "#008BC6", "", "65%", 0.0, true),
    High("high", 0.75, "hoch", 0.0, "#005FAC", "", "85%", 0.0, true),
    VeryHigh("veryHigh", 1.0, "sehr hoch", 0.0, "#002F6F", "", "100%", 0.0, true)
}
