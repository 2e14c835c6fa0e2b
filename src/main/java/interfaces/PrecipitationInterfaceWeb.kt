/*
 * Web precipitation contract that mirrors the mobile one with Array<Double> inputs and declares
 * SharedWetterWrongInputException. It has no widget-text method.
 */
package interfaces

import exceptions.SharedWetterWrongInputException

interface PrecipitationInterfaceWeb: PrecipitationInterfaceCommon {
    @Throws(SharedWetterWrongInputException::class)
    fun getPrecipitationProbability(precipitationProbability3Hourly: Array<Double>): Double
    @Throws(SharedWetterWrongInputException::class)
    fun getPrecipitationAmount(precipitationAmount3Hourly: Array<Double>): Double
}
