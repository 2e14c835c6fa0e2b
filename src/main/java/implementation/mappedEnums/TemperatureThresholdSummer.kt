package implementation.mappedEnums

/**
 * Mapped summer temperature thresholds for weather description
 *
 * @property short Description of the temperature range
 * @property min Lower bound of the range (inclusive)
 * @property max Upper bound of the range (exclusive)
 */
enum class TemperatureThresholdSummer(
    val short: String,
    val min: Double,
    val max: Double
) {
    Gefaehrlichheiss("gefährlich heiß", 35.0, 999.0),
    Richtigheiss("richtig heiß", 32.0, 35.0),
    Heiss("heiß", 30.0, 32.0),
    Sommerlichwarm("sommerlich warm", 25.0, 30.0),
    Warm("warm", 20.0, 25.0),
    Frisch("frisch", 14.0, 17.0),
    Kuehl("kühl", 11.0, 14.0),
    Kalt("kalt", -999.0, 11.0);

    companion object {
        /**
         * min is inclusive and max exclusive, so 32.0 gives Richtigheiss. Values from 17.0 up to
         * 20.0, values of 999.0 and above, and NaN match nothing and return null.
         */
        fun forValue(value: Double): TemperatureThresholdSummer? =
            TemperatureThresholdSummer.entries.find { value in it.min..<it.max }
    }
}
