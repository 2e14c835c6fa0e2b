/*
 * Bands precipitation with much smaller thresholds than the plain amount bands, from 0.1 to 4.0,
 * and finds a band by value or exact phrase; every short word is empty.
 */
package implementation.mappedEnums

enum class PrecipitationAmountRadar(
    val icon: String,
    val text: String,
    val short: String,
    val min: Double,
    val max: Double
) {
    Ultra("ultra", "sehr starkem", "", 4.0, 999999.0),
    Heavy("heavy", "starkem", "", 1.0, 4.0),
    Medium("medium", "mäßigem", "", 0.4, 1.0),
    Light("light", "leichtem", "", 0.1, 0.4),
    None("none", "Es bleibt trocken", "", -1.0, 0.1),
    ;

    companion object {
        fun forValue(value: Double): PrecipitationAmountRadar? {
            // For example 0.4 gives Medium and 0.39 gives Light; values from 999999.0 up give
            // null.
            return entries.firstOrNull { value >= it.min && value < it.max }
        }

        fun forText(value: String): PrecipitationAmountRadar? {
            return entries.firstOrNull { it.text == value }
        }
    }
}
