/*
 * Shared weather contract that turns raw symbols, sun elevation and daily measurements into mapped
 * symbols, location weather and a whole-day text summary, and both the mobile and web variants
 * extend it.
 */
package interfaces

import implementation.mappedEnums.SymbolMapping

interface WeatherInterfaceCommon {

    @Throws(Exception::class)
    fun getLocationWeather(sunElevation: Double, weatherSymbol: String): LocationWeather
    @Throws(Exception::class)
    fun getWeatherInfoForWholeDay(precipitationAmount: Double, symbol: String, windSpeed: Double, sunHours: Double, maxTemperatureToday: Double, maxTemperatureYesterday: Double, dateTimeString: String): String
    @Throws(Exception::class)
    fun getWeatherSymbol(symbol: String): SymbolMapping

}
