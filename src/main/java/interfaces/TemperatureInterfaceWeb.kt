/*
 * Offers the same operations as the List-based variant, but over Arrays and without any @Throws
 * declarations.
 */
package interfaces

interface TemperatureInterfaceWeb: TemperatureInterfaceCommon {

    fun getTempMax(temperatures: Array<Double>): Double?
    fun getTempMin(temperatures: Array<Double>): Double?
    fun getTemperatureColorsAsArray(min: Double, max: Double): Array<String>

}
