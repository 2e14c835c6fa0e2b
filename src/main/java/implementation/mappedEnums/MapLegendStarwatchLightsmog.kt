/*
 * Defines a two-entry light-pollution legend. Each entry pairs a German label with a hex color,
 * and the two sit at the ends of an at range running from 0.0 to 1.0.
 */
package implementation.mappedEnums

enum class MapLegendStarwatchLightsmog(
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

    GoodVisibility(
        short = "goodVisibility",
        at = 0.0,
        value = "gute Sicht",
        rawValue = 0.0,
        color = "#000000",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    /**
     * Only at and color set this entry apart from GoodVisibility, because rawValue is 0.0 in both.
     */
    BadVisibility(
        short = "badVisibility",
        at = 1.0,
        value = "lichtverschmutzt",
        rawValue = 0.0,
        color = "#F0D47D",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),


}
