/*
 * Lists temperature stops from -60°C to 0°C in ascending order, with rawValue holding the
 * temperature and value its label.
 */
package implementation.mappedEnums

enum class MapLegendPolarIndex(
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
     * The two coldest stops are hidden from the legend and reuse MinusFortyFive's colour, so the
     * visible legend starts at -45°C while the colour below it stays the same.
     */
    MinusSixty("minusSixty", 0.0, "-60°C", -60.0, "#153358", "", "", 0.0, false),
    MinusFifty("minusFifty", 0.0, "-50°C", -50.0, "#153358", "", "", 0.0, false),
    MinusFortyFive("minusFortyFive", 0.0, "-45°C", -45.0, "#153358", "", "", 0.0, true),
    MinusForty("minusForty", 0.0, "-40°C", -40.0, "#264E7A", "", "", 0.0, true),
    MinusThirty("minusThirty", 0.0, "-30°C", -30.0, "#5BA4D1", "", "", 0.0, true),
    MinusTwentyFive("minusTwentyFive", 0.0, "-25°C", -25.0, "#92DBB3", "", "", 0.0, true),
    MinusFifteen("minusFifteen", 0.0, "-15°C", -15.0, "#F3E252", "", "", 0.0, true),
    MinusTen("minusTen", 0.0, "-10°C", -10.0, "#E4854C", "", "", 0.0, true),
    /**
     * Every position is 0.0 here, so only rawValue separates stops numerically, and the gaps
     * between them alternate unevenly between 5 and 10 degrees.
     */
    Zero("zero", 0.0, "0°C", 0.0, "#8C2B0F", "", "", 0.0, true)
}
