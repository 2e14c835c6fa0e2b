/*
 * Web weather contract over Arrays whose input-taking methods declare
 * SharedWetterWrongInputException instead of plain Exception, so Java callers see one specific
 * exception type.
 */
package interfaces

import exceptions.SharedWetterWrongInputException

interface WeatherInterfaceWeb: WeatherInterfaceCommon {

    /**
     * Turns the hourly input arrays into an array of day-segment results.
     */
    @Throws(SharedWetterWrongInputException::class)
    fun getWeatherInfoForDaySegments(hours: Array<String>, symbols: Array<String>, temperatures: Array<Double>, precipitationAmounts: Array<Double>, precipitationChances: Array<Double>): Array<WeatherForDaySegment>
    @Throws(SharedWetterWrongInputException::class)
    fun getWeatherInfoForToday(hours: Array<String>, symbols: Array<String>, windIntensities: Array<Double>, windDirection: Double, gustIntensities: Array<Double>, sunMinutes: Array<Double>, sunRise: String, sunSet: String, maxTemperatureToday: Double, maxTemperatureYesterday: Double?, dateTimeString: String): String
    @Throws(SharedWetterWrongInputException::class)
    fun getAggregateSymbolMapping(symbols: Array<String>): String
    /**
     * Unlike the other methods here, this one declares no exception; it takes one hour's values
     * plus that hour's warnings.
     */
    fun getWeatherInfoForOneHour(temp: Double, tApparent: Double, symbol: String, precipitation: Double, precipitationChance: Double, warnings: Array<Warning>): WeatherInfoForOneHour

}
