/*
 * Grades cold risk through half-open [min, max) ranges, so 50.0 gives Maessig; forValue gives null
 * below -999 or at and above 999.
 */
package implementation.mappedEnums

enum class ColdRisk(
    val short: String,
    val min: Double,
    val max: Double,
) {
    Kaum("kaum", -999.0, 30.0),
    Gering("gering", 30.0, 50.0),
    Maessig("mäßig", 50.0, 70.0),
    Hoch("hoch", 70.0, 90.0),
    Sehrhoch("sehr hoch", 90.0, 999.0);

    companion object {
        fun forValue(value: Double): ColdRisk? = entries.firstOrNull { (it.min..<it.max).contains(value) }
    }
}
