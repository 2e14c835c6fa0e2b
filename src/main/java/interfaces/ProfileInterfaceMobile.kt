/*
 * Mobile profile contract that returns Lists. Colors are derived from a min–max range, and moon
 * data from a numeric time plus a UTC string.
 */
package interfaces

interface ProfileInterfaceMobile: ProfileInterfaceCommon {
    @Throws(Exception::class)
    fun getProfileColorsAsList(min: Double, max: Double): List<String>
    @Throws(Exception::class)
    fun getPollenInfoAsList(): List<Polle>
    @Throws(Exception::class)
    fun getMoonDataAsList(profileHttpTime: Double, utcMoonTime: String): List<MoonData>
}
