/*
 * Holds three display strings, with equals, hashCode and copy supplied by the data class.
 */
package interfaces

data class LocationWeather(
    val fg: String,
    val bg: String,
    val text: String,
)
