/*
 * Holds one day segment's name, symbol, integer temperature and description text.
 */
package interfaces

data class WeatherForDaySegment(val daySegment: String, val symbol: String, val temperature: Int, val description: String)
