/*
 * Web-only contract that turns raw weather values and arrays into descriptive strings for
 * temperature, precipitation, wind, humidity and air pressure. The precipitation and wind methods
 * declare SharedWetterWrongInputException so Java callers see input rejection as a checked
 * exception.
 */
package interfaces

import exceptions.SharedWetterWrongInputException

interface DiagramInterfaceWeb: DiagramInterfaceCommon {
    fun getTemperatureDescription(
        todayTemperatureMin: Double,
        todayTemperatureMax: Double,
        tomorrowTemperatureMax: Double
    ): String

    @Throws(SharedWetterWrongInputException::class)
    fun getPrecipitationDescriptionForToday(weHours: Array<String>, condIDs: Array<String>): String
    @Throws(SharedWetterWrongInputException::class)
    fun getPrecipitationDescriptionNotForToday(rFactorSum: Double, condID: String): String
    /**
     * Takes three arrays together, so implementations can reject input they consider inconsistent.
     */
    @Throws(SharedWetterWrongInputException::class)
    fun getWindDescription(
        weHours: Array<String>,
        windIntensityMax: Array<Double>,
        gustIntensityMax: Array<Double>
    ): String
    fun getAirHumidityDescription(relHumidityPresent: Array<Double>): String

    fun getAirPressureDescription(airPressureHistory: Array<Double>): String
}
