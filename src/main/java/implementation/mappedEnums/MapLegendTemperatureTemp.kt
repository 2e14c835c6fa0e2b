/*
 * Holds the temperature legend as fourteen constants in 5°C steps from 40°C down to -25°C. Each
 * constant pairs the Celsius number in rawValue with its label text, a hex color and an at
 * position. Declaration order runs from hot to cold, so entries and ordinal list Forty first and
 * MinusTwentyFive last, which is the reverse of the at order.
 */
package implementation.mappedEnums

/**
 * Every entry keeps icon and hint empty, minThreshold at 0.0 and shownInLegend true, so only
 * short, at, value, rawValue and color differ between entries.
 */
enum class MapLegendTemperatureTemp(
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
     * Forty takes the top position at 1.0, and at falls as rawValue falls, so at rises with
     * temperature even though declaration order descends.
     */
    Forty(
        short = "forty",
        at = 1.0,
        value = "40°C",
        rawValue = 40.0,
        color = "#B70038",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    ThirtyFive(
        short = "thirtyFive",
        at = 0.95,
        value = "35°C",
        rawValue = 35.0,
        color = "#DC0C5A",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Thirty(
        short = "thirty",
        at = 0.85,
        value = "30°C",
        rawValue = 30.0,
        color = "#FA1576",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    TwentyFive(
        short = "twentyFive",
        at = 0.80,
        value = "25°C",
        rawValue = 25.0,
        color = "#FD5D59",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    /**
     * Above this entry the at gaps are uneven: 20 to 25°C spans 0.09, 25 to 30°C spans 0.05, 30 to
     * 35°C spans 0.10 and 35 to 40°C spans 0.05, while 15 to 20°C spans 0.07.
     */
    Twenty(
        short = "twenty",
        at = 0.71,
        value = "20°C",
        rawValue = 20.0,
        color = "#FF8B46",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    Fifteen(
        short = "fifteen",
        at = 0.64,
        value = "15°C",
        rawValue = 15.0,
        color = "#F7CE5D",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),


    Ten(
        short = "ten",
        at = 0.56,
        value = "10°C",
        rawValue = 10.0,
        color = "#10C784",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),


    Five(
        short = "five",
        at = 0.48,
        value = "5°C",
        rawValue = 5.0,
        color = "#1FF2A5",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    /**
     * From MinusTwentyFive at 0.0 up to Fifteen at 0.64, each 5°C step adds exactly 0.08. For
     * example, -10°C at 0.24 plus two steps gives 0.40 here.
     */
    Zero(
        short = "zero",
        at = 0.40,
        value = "0°C",
        rawValue = 0.0,
        color = "#A0FFFD",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    MinusFive(
        short = "minusFive",
        at = 0.32,
        value = "-5°C",
        rawValue = -5.0,
        color = "#1595FA",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    MinusTen(
        short = "minusTen",
        at = 0.24,
        value = "-10°C",
        rawValue = -10.0,
        color = "#5E3FDE",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    MinusFifteen(
        short = "minusFifteen",
        at = 0.16,
        value = "-15°C",
        rawValue = -15.0,
        color = "#7A00B7",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    /**
     * Uses the same color string as MinusFifteen, so color alone does not identify an entry in
     * this legend.
     */
    MinusTwenty(
        short = "minusTwenty",
        at = 0.08,
        value = "-20°C",
        rawValue = -20.0,
        color = "#7A00B7",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

    /**
     * The bottom end at 0.0, declared last, so its ordinal is 13.
     */
    MinusTwentyFive(
        short = "minusTwentyFive",
        at = 0.0,
        value = "-25°C",
        rawValue = -25.0,
        color = "#D515FA",
        icon = "",
        hint = "",
        minThreshold = 0.0,
        shownInLegend = true
    ),

}
