/*
 * Holds the two text lines that describe the weather for a single hour.
 */
package interfaces

data class WeatherInfoForOneHour(val firstLine: String, val secondLine: String)
