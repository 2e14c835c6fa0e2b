/*
 * Classifies a precipitation amount into five bands with icon key, German phrase and short word,
 * and finds a band either by value or by its exact phrase.
 */
package implementation.mappedEnums

enum class PrecipitationAmount(
    val icon: String,
    val text: String,
    val short: String,
    val min: Double,
    val max: Double
) {
    Ultra("ultra", "sehr starkem", "viel", 20.0, 9999.0),
    Heavy("heavy", "starkem", "viel", 10.0, 20.0),
    Medium("medium", "mäßigem", "", 5.0, 10.0),
    Light("light", "leichtem", "ein bisschen", 0.1, 5.0),
    None("none", "Es bleibt trocken", "", -1.0, 0.1),
    ;

    companion object {
        fun forValue(value: Double): PrecipitationAmount? {
            // Half-open ranges: 10.0 gives Heavy, 0.0 gives None, and anything below -1.0 gives
            // null.
            return entries.firstOrNull { value >= it.min && value < it.max }
        }

        fun forText(value: String): PrecipitationAmount? {
            // Exact, case-sensitive match on the phrase; the phrases differ, so at most one entry
            // hits.
            return entries.firstOrNull { it.text == value }
        }
    }
}
