/*
 * Classifies a phase number between -2.0 and 2.0 into a moon phase with a German label and an
 * image name. Each constant owns a half-open range from min up to, but not including, max.
 * Neighbouring ranges share their bounds, so the nine ranges tile the span without gaps or
 * overlap, and forValue returns the one constant that holds the value.
 */
package implementation.mappedEnums

enum class MoonPhase(
    val phase   : String,
    val value   : String,
    val image   : String,
    val min     : Double,
    val max     : Double
) {

    Full(
        phase = "Full",
        value = "Vollmond",
        image = "moon_07",
        min   = -2.0,
        max   = -0.875,
    ),

    OneQuarterDecreasing(
        phase = "OneQuarterDecreasing",
        value = "abnehmend",
        image = "moon_00",
        min   = -0.875,
        max   = -0.625,
    ),

    HalfDecreasing(
        phase = "HalfDecreasing",
        value = "abnehmend",
        image = "moon_01",
        min   = -0.625,
        max   = -0.375,
    ),

    ThreeQuarterDecreasing(
        phase = "ThreeQuarterDecreasing",
        value = "abnehmend",
        image = "moon_02",
        min   = -0.375,
        max   = -0.125,
    ),

    Empty(
        phase = "Empty",
        value = "Neumond",
        image = "moon_03",
        min   = -0.125,
        max   = 0.125,
    ),

    OneQuarterIncreasing(
        phase = "OneQuarterIncreasing",
        value = "zunehmend",
        image = "moon_04",
        min   = 0.125,
        max   = 0.375,
    ),

    FuHalfIncreasingll(
        phase = "FuHalfIncreasingll",
        value = "zunehmend",
        image = "moon_05",
        min   = 0.375,
        max   = 0.625,
    ),

    ThreeQuarterIncreasing(
        phase = "ThreeQuarterIncreasing",
        value = "zunehmend",
        image = "moon_06",
        min   = 0.625,
        max   = 0.875,
    ),

    /**
     * Reuses Full's label and image, so values near either end of the span map to the same
     * display.
     */
    NewFull(
        phase = "NewFull",
        value = "Vollmond",
        image = "moon_07",
        min   = 0.875,
        max   = 2.0,
    ),


    ;

    companion object {
        /**
         * Scans entries in declaration order and returns the first match. It returns null below
         * -2.0, at or above 2.0, or for NaN, since every comparison with NaN is false. For
         * example, -0.875 fails Full's exclusive max and lands in OneQuarterDecreasing.
         */
        fun forValue(value: Double): MoonPhase? {
            for (type in entries) {
                if (value >= type.min && value < type.max) return type
            }
            return null
        }

    }
}
