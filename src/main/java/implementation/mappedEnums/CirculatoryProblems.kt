/*
 * Classifies a value into German risk levels over half-open ranges; 41.0 gives Hoch, and values
 * outside [-999, 999) give null.
 */
package implementation.mappedEnums

enum class CirculatoryProblems(val short: String, val min: Double, val max: Double) {
    Gering("gering", -999.0, 32.0),
    Maessig("mäßig", 32.0, 41.0),
    Hoch("hoch", 41.0, 54.0),
    Extrem("extrem", 54.0, 999.0);

    companion object {
        fun forValue(value: Double): CirculatoryProblems? = CirculatoryProblems.entries.firstOrNull { value in it.min..<it.max }
    }
}
