/*
 * Mobile sun-hours contract on List<Double> hourly data. Its getSunDiffText takes a SunWidgetParam
 * and returns a SunWidgetResult.
 */
package interfaces

interface SunHoursInterfaceMobile: SunHoursInterfaceCommon {
    @Throws(Exception::class)
    fun getSunHoursInfoForToday(weHoursSun: List<Double>, dateTimeString: String): String
    @Throws(Exception::class)
    fun getSunHours(weHoursSun: List<Double>): Double
    @Throws(Exception::class)
    fun getSunDiffText(sunWidgetParam: SunWidgetParam, utcDateTime: String): SunWidgetResult
}
