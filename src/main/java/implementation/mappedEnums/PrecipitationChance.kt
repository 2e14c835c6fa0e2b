/*
 * Buckets a precipitation chance into four levels with German phrases, found either by value or by
 * exact phrase.
 */
package implementation.mappedEnums

enum class PrecipitationChance(
    val icon: String,
    val text: String,
    val short: String,
    val min: Double,
    val max: Double
) {
    High("high", "Hohe Chance", "", 0.7, 999.0),
    Middle("middle", "Mittlere Chance", "", 0.3, 0.7),
    Low("low", "Geringe Chance", "", 0.05, 0.3),
    None("none", "Es bleibt trocken", "", -1.0, 0.05),
    ;

    companion object {
        fun forValue(value: Double): PrecipitationChance? {
            // Thresholds sit between 0 and 1: 0.3 gives Middle, 0.05 gives Low, 0.049 gives None;
            // below -1.0 gives null.
            return entries.firstOrNull { value >= it.min && value < it.max }
        }

        fun forText(value: String): PrecipitationChance? {
            return entries.firstOrNull { it.text == value }
        }
    }
}
