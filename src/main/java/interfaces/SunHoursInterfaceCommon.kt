/*
 * Sun-hours contract shared by mobile and web, where only the not-for-today text method is common.
 */
package interfaces

interface SunHoursInterfaceCommon {
    @Throws(Exception::class)
    fun getSunHoursInfoNotForToday(f6Data: Double, dateAbs: String): String
}
