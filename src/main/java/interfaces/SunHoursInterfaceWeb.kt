/*
 * Web sun-hours contract that matches the mobile one but works on Array<Double> and takes a
 * SunWidgetParamJs. It declares SharedWetterWrongInputException for rejected input.
 */
package interfaces

import exceptions.SharedWetterWrongInputException

interface SunHoursInterfaceWeb: SunHoursInterfaceCommon {
    @Throws(SharedWetterWrongInputException::class)
    fun getSunHoursInfoForToday(weHoursSun: Array<Double>, dateTimeString: String): String
    @Throws(SharedWetterWrongInputException::class)
    fun getSunHours(weHoursSun: Array<Double>): Double
    @Throws(SharedWetterWrongInputException::class)
    fun getSunDiffText(sunWidgetParamJs: SunWidgetParamJs, utcDateTime: String): SunWidgetResult
}
