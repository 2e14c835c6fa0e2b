/*
 * Picks a rain band with day and night icon ids, a German label and a cap value, which equals the
 * band's max except for Ultra, where it is 16.0.
 */
package implementation.mappedEnums

enum class RainWidget(
    val category: String, val icon: String, val iconNight: String, val value: String,
    val min: Double, val max: Double, val cap: Double
) {
    Ultra("ultra", "5", "105", "Extremer Regen", 4.0, 99999.0, 16.0),
    Heavy("heavy", "8", "108", "Sehr viel Regen", 1.0, 4.0, 4.0),
    Medium("medium", "23", "123", "Viel Regen", 0.4, 1.0, 1.0),
    Light("light", "19", "119", "Wenig Regen", 0.1, 0.4, 0.4),
    None("none", "2", "102", "Kein Regen", -1.0, 0.1, 0.1),
    ;

    companion object {
        fun forValue(value: Double): RainWidget? {
            // For example 1.0 gives Heavy; 99999.0 or more gives null.
            return entries.firstOrNull { value >= it.min && value < it.max }
        }
    }
}
