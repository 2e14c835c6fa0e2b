/*
 * Maps a pollen value to one of five risk levels, each with German labels, a hex background
 * colour, an icon key and a hex text colour.
 */
package implementation.mappedEnums

enum class PollenIndex(
    val type: String, val short: String, val long: String, val min: Double, val max: Double,
    val color: String, val icon: String, val textColor: String
) {
    None("none", "kein Risiko", "kein Pollenflug", 0.0, 0.5, "#12EE96", "thumbsUp", "#000000"),
    Low("low", "leicht", "schwacher Pollenflug", 0.5, 2.0, "#F7CE5D", "thumbsOk", "#000000"),
    Medium("medium", "mäßig", "mäßiger Pollenflug", 2.0, 2.5, "#FA8E15", "thumbsDown", "#FFFFFF"),
    High("high", "stark", "starker Pollenflug", 2.5, 3.0, "#F40F70", "thumbsDown", "#FFFFFF"),
    Extreme("extreme", "sehr stark", "extremer Pollenflug", 3.0, 999.0, "#B70038", "thumbsDown", "#FFFFFF"),
    ;

    companion object {
        fun forValue(value: Double): PollenIndex? {
            // Ranges are half-open and contiguous, so 2.0 falls to Medium, not Low; values below
            // 0.0, at or above 999.0, or NaN give null.
            return entries.firstOrNull { value >= it.min && value < it.max }
        }
    }
}
