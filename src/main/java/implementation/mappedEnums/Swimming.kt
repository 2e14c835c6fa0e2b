/*
 * Rates a score into five German quality words, using the same bands as the snow rating.
 */
package implementation.mappedEnums

enum class Swimming(val short: String, val min: Double, val max: Double) {
    Schlecht("schlecht", -999.0, 0.5),
    Okay("okay", 0.5, 0.7),
    Gut("gut", 0.7, 0.8),
    Sehrgut("sehr gut", 0.8, 0.9),
    Optimal("optimal", 0.9, 999.0),
    ;

    companion object {
        fun forValue(value: Double): Swimming? {
            // 0.5 gives Okay; values below -999.0 or from 999.0 up give null.
            return entries.firstOrNull { value >= it.min && value < it.max }
        }
    }
}
