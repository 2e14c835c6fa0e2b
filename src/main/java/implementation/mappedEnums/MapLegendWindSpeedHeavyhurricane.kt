/*
 * Holds the single top wind-speed legend entry. Its speed range appears only in the German hint
 * text, while rawValue stays 0.0 and at is fixed at 1.0.
 */
package implementation.mappedEnums

enum class MapLegendWindSpeedHeavyhurricane(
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

    HeavyHurricane(
        short = "heavyHurricane",
        at = 1.0,
        value = "Orkan",
        rawValue = 0.0,
        color = "#B70038",
        icon = "",
        hint = "mehr als 120 km/h",
        minThreshold = 0.0,
        shownInLegend = true
    ),
}
