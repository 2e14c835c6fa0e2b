/*
 * Maps a watering amount to a German label using contiguous [min, max) ranges.
 */
package implementation.mappedEnums

enum class Watering(
    val short: String,
    val min: Double,
    val max: Double,
) {
    Gering("gering", -999.0, 1.0),
    Maessig("mäßig", 1.0, 2.0),
    Viel("viel", 2.0, 999.0),
    ;

    companion object {
        /**
         * Boundaries go upward: 1.0 gives Maessig and 2.0 gives Viel.
         */
        fun forValue(value: Double) = entries.firstOrNull { it.min <= value && value < it.max }
    }

}
