/*
 * Adds a List-based today summary and symbol aggregation to the shared weather contract;
 * yesterday's maximum temperature may be null while today's may not, and every method declares
 * Exception.
 */
package interfaces

interface WeatherInterfaceMobile: WeatherInterfaceCommon {

    @Throws(Exception::class)
    fun getWeatherInfoForToday(hours: List<String>, symbols: List<String>, windIntensities: List<Double>, windDirection: Double, gustIntensities: List<Double>, sunMinutes: List<Double>, sunRise: String, sunSet: String, maxTemperatureToday: Double, maxTemperatureYesterday: Double?, dateTimeString: String): String
    @Throws(Exception::class)
    fun getAggregateSymbolMapping(symbols: List<String>): String

}
