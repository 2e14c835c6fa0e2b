/*
 * Lists three wind legend levels in ascending strength. Each pairs a German label with a hex
 * color, an at position and a hint that states the speed limit as text. rawValue stays 0.0
 * throughout, so the km/h thresholds are not available as numbers.
 */
package implementation.mappedEnums

enum class MapLegendWindSpeedWind(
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

    StrongWind(
        short = "strongWind",
        at = 0.0,
        value = "starker Wind",
        rawValue = 0.0,
        color = "#1595FA",
        icon = "",
        hint = "mehr als 21 km/h",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    /**
     * The at values across the three entries are 0.0, 0.7 and 0.9, so no entry sits at 1.0.
     */
    Storm(
        short = "storm",
        at = 0.7,
        value = "Sturm",
        rawValue = 0.0,
        color = "#D515FA",
        icon = "",
        hint = "mehr als 40 km/h",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    SevereStorm(
        short = "severeStorm",
        at = 0.9,
        value = "schwerer Sturm",
        rawValue = 0.0,
        color = "#7A00B7",
        icon = "",
        hint = "mehr als 65 km/h",
        minThreshold = 0.0,
        shownInLegend = true
    ),
}
