/*
 * Lists the sunshine-duration legend steps in ascending order of hours, so entries and ordinal
 * follow that order. Each step ties an hour count in rawValue and a German "> n h" label to a hex
 * color and an at position between 0.0 and 1.0.
 */
package implementation.mappedEnums

enum class MapLegendSunDurationHours(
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
     * rawValue matches the hours in the label, but at is not proportional to it: 3, 6, 9 and 12 h
     * sit at 0.0, 0.25, 0.5 and 1.0.
     */
    Three(
        short = "three",
        at = 0.0,
        value = "> 3 h",
        rawValue = 3.0,
        color = "#FFF1CB",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Six(
        short = "six",
        at = 0.25,
        value = "> 6 h",
        rawValue = 6.0,
        color = "#FFE5A0",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Nine(
        short = "nine",
        at = 0.5,
        value = "> 9 h",
        rawValue = 9.0,
        color = "#F7CE5D",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Twelve(
        short = "twelve",
        at = 1.0,
        value = "> 12 h",
        rawValue = 12.0,
        color = "#FA8E15",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),
}
