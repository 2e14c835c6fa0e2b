/*
 * Models the advertising ID result as either a usable ID or Disabled.
 */
package de.elletec.wetter.data.helper

sealed class AdvertisingIdInfo {
	data class Enabled(val advertisingId: String): AdvertisingIdInfo()
	data object Disabled: AdvertisingIdInfo()
}
