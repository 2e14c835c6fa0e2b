/*
 * Maps a temperature to a winter label using half-open [min, max) ranges.
 */
package implementation.mappedEnums

enum class TemperatureThresholdWinter(
    val short: String,
    val min: Double,
    val max: Double,
) {
    Warm("warm", 15.0, 999.0),
    Sehrkalt("sehr kalt", -999.0, 1.0),
    ;

    companion object {
        /**
         * Values from 1.0 up to, but not including, 15.0 match no entry and return null.
         */
        fun forValue(value: Double) = entries.firstOrNull { it.min <= value && value < it.max }
    }

}
