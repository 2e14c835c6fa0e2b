/*
 * Defines a one-entry legend for hurricane-force wind. Its speed threshold exists only as hint
 * text, with rawValue at 0.0 and the single entry placed at 1.0.
 */
package implementation.mappedEnums

enum class MapLegendWindSpeedHurricane(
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

    Hurricane(
        short = "hurricane",
        at = 1.0,
        value = "orkan. Sturm",
        rawValue = 0.0,
        color = "#F40F70",
        icon = "",
        hint = "mehr als 105 km/h",
        minThreshold = 0.0,
        shownInLegend = true
    ),

}
