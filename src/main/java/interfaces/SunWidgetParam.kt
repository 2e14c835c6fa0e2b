/*
 * List-based sun widget input with nullable sunrise and sunset. The data-class equality compares
 * the contents of the hourly list.
 */
package interfaces

data class SunWidgetParam(
    val sunrise: String?,
    val sunset: String?,
    val dayDiff: Int,
    val hourly: List<SunHourly>
)
