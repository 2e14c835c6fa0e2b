/*
 * Shared temperature contract that both the mobile and web variants extend.
 */
package interfaces

interface TemperatureInterfaceCommon {

    @Throws(Exception::class)
    fun getCurrentConditionTemperatures(temperature: Double, apparentTemperature: Double): CurrentConditionTemperatures

}
