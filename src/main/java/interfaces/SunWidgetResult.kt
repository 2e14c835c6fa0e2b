/*
 * Bundles four sun-related strings, all kept as text, into one value object.
 */
package interfaces

data class SunWidgetResult(val sunrise: String, val sunset: String, val dayDiff: String, val sunRest: String)
