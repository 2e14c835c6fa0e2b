/*
 * Provides a single-entry legend for the no-warning state: a German label and a fixed hex color at
 * position 0.0. With one constant, entries holds only NoWarning.
 */
package implementation.mappedEnums

enum class MapLegendWarningNoWarning(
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

    NoWarning(
        short = "noWarning",
        at = 0.0,
        value = "keine Warnung",
        rawValue = 0.0,
        color = "#F5F5F5",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),



}
