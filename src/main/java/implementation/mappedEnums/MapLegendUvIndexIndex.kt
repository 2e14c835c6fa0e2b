/*
 * Maps UV index levels to legend entries. Each entry gives a minimum index in rawValue, a German
 * "mind. n" label, a hex color and an at position. The five entries are declared in ascending
 * order, and at steps by 0.25 from 0.0 to 1.0.
 */
package implementation.mappedEnums

enum class MapLegendUvIndexIndex(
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

    One(
        short = "one",
        at = 0.0,
        value = "mind. 1",
        rawValue = 1.0,
        color = "#FFE5A0",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Three(
        short = "three",
        at = 0.25,
        value = "mind. 3",
        rawValue = 3.0,
        color = "#F7CE5D",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    /**
     * at grows evenly per entry, not per index point. Index 1 to 3 spans 0.25 and index 8 to 11
     * also spans 0.25, so no linear formula on rawValue yields at.
     */
    Six(
        short = "six",
        at = 0.5,
        value = "mind. 6",
        rawValue = 6.0,
        color = "#FA8E15",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Eight(
        short = "eight",
        at = 0.75,
        value = "mind. 8",
        rawValue = 8.0,
        color = "#F40F70",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Eleven(
        short = "eleven",
        at = 1.0,
        value = "mind. 11",
        rawValue = 11.0,
        color = "#B70038",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),
}
