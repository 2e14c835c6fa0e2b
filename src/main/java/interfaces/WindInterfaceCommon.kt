/*
 * Maps a wind bearing given in degrees to a WindDirection value.
 */
package interfaces

import implementation.mappedEnums.WindDirection

interface WindInterfaceCommon {

    @Throws(Exception::class)
    fun getWindDirection(degree: Double): WindDirection

}
