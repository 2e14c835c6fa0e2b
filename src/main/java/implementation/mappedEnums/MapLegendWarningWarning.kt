/*
 * Lists five warning severity levels from weakest to strongest. Each level is tied to a German
 * label, a hex color and an at position stepping by 0.25 from 0.0 to 1.0. rawValue is 0.0 in every
 * entry, so severity order is carried only by declaration order, ordinal and at.
 */
package implementation.mappedEnums

enum class MapLegendWarningWarning(
    val short          : String,
    val at             : Double,
    val value          : String,
    val rawValue       : Double,
    val color          : String,
    val icon           : String,
    val hint           : String,
    val minThreshold   : Double,
    val shownInLegend  : Boolean
) {

    /**
     * Declared first, so its ordinal is 0 and its at is 0.0. Extreme, at the end, has ordinal 4
     * and at 1.0.
     */
    Low(
        short = "low",
        at = 0.0,
        value = "schwach",
        rawValue = 0.0,
        color = "#DC93A9",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Medium(
        short = "medium",
        at = 0.25,
        value = "mittel",
        rawValue = 0.0,
        color = "#CA4A71",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    MediumHigh(
        short = "mediumHigh",
        at = 0.5,
        value = "markant",
        rawValue = 0.0,
        color = "#C43561",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    High(
        short = "high",
        at = 0.75,
        value = "stark",
        rawValue = 0.0,
        color = "#F43D8B",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Extreme(
        short = "extreme",
        at = 1.0,
        value = "extrem",
        rawValue = 0.0,
        color = "#F41875",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

}
