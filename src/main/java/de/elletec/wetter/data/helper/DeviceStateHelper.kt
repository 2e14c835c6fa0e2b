package de.elletec.wetter.data.helper

/**
 * State of the device that the app reads before location and network work.
 */
interface DeviceStateHelper {

    /**
     * True when the GPS location provider is switched on.
     */
    fun isGPSOn(): Boolean

    /**
     * True when an active network offers internet access.
     */
    fun isOnline(): Boolean

    /**
     * The night mode bits of the current configuration (Configuration.UI_MODE_NIGHT_*).
     */
    fun getUiMode(): Int
}
