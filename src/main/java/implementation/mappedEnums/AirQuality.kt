/*
 * Maps air quality indexes 0–5 to an English key and a German label; forIndex returns null for any
 * other integer.
 */
package implementation.mappedEnums

enum class AirQuality(
    val short: String,
    val index: Int,
    val desc: String,
) {
    Good("good", 0, "gut"),
    Fair("fair", 1, "akzeptabel"),
    Moderate("moderate", 2, "mäßig"),
    Poor("poor", 3, "schlecht"),
    VeryPoor("veryPoor", 4, "sehr schlecht"),
    ExtremelyPoor("extremelyPoor", 5, "extrem schlecht");

    companion object {
        fun forIndex(value: Int): AirQuality? = entries.firstOrNull { it.index == value }
    }
}
