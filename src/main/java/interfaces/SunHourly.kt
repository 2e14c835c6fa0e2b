/*
 * One hourly sun sample made of sun minutes and its date-time string, carried inside the widget
 * params.
 */
package interfaces

data class SunHourly(val sunMinutes: Double, val dateTime: String)
