/*
 * Web variant of the mobile profile contract that returns Arrays and declares no checked
 * exceptions.
 */
package interfaces

interface ProfileInterfaceWeb: ProfileInterfaceCommon {
    fun getProfileColorsAsArray(min: Double, max: Double): Array<String>
    fun getPollenInfoAsArray(): Array<Polle>
    fun getMoonDataAsArray(profileHttpTime: Double, utcMoonTime: String): Array<MoonData>
}
