/*
 * Rates a hiking score through half-open [min, max) ranges; 0.9 gives Optimal, and values outside
 * [-999, 999) give null.
 */
package implementation.mappedEnums

enum class Hiking(
    val short: String,
    val min: Double,
    val max: Double,
) {
    Schlecht("schlecht", -999.0, 0.5),
    Okay("okay", 0.5, 0.7),
    Gut("gut", 0.7, 0.8),
    Sehrgut("sehr gut", 0.8, 0.9),
    Optimal("optimal", 0.9, 999.0);

    companion object {
        fun forValue(value: Double): Hiking? = entries.firstOrNull { value in it.min..<it.max }
    }
}
