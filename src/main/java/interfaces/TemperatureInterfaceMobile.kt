/*
 * Extends the shared temperature contract with List-based maximum, minimum and color-range
 * lookups, and every method here declares Exception.
 */
package interfaces

interface TemperatureInterfaceMobile: TemperatureInterfaceCommon {

    @Throws(Exception::class)
    fun getTempMax(temperatures: List<Double>): Double?
    @Throws(Exception::class)
    fun getTempMin(temperatures: List<Double>): Double?
    @Throws(Exception::class)
    fun getTemperatureColorsAsList(min: Double, max: Double): List<String>

}
