/*
 * Rates a value into five German risk words over the half-open range 0 to 99.
 */
package implementation.mappedEnums

enum class Sunburn(val short: String, val min: Double, val max: Double) {
    Gering("gering", 0.0, 3.0),
    Mittel("mittel", 3.0, 6.0),
    Hoch("hoch", 6.0, 8.0),
    Sehrhoch("sehr hoch", 8.0, 11.0),
    Extremhoch("extrem hoch", 11.0, 99.0),
    ;

    companion object {
        fun forValue(value: Double): Sunburn? {
            // For example 8.0 gives Sehrhoch and 11.0 gives Extremhoch; negatives and values of
            // 99.0 or more give null.
            return entries.firstOrNull { value >= it.min && value < it.max }
        }
    }
}
