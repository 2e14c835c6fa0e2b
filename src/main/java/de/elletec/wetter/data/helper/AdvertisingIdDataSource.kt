/*
 * Reads the device advertising ID and turns it into an AdvertisingIdInfo. The result is Disabled
 * when the user limits ad tracking or when the lookup throws.
 */
package de.elletec.wetter.data.helper

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class AdvertisingIdDataSource @Inject constructor(private val applicationContext: Context) {
	/**
	 * The Play services lookup blocks, so it runs on the IO dispatcher. Failures are logged and
	 * returned as Disabled rather than thrown.
	 */
	suspend fun getAdvertisingId() = withContext(Dispatchers.IO) {
		try {
			val info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)

			Timber.d("fetchAdvertisingId: ${info.id}")

			if (!info.isLimitAdTrackingEnabled) {
				AdvertisingIdInfo.Enabled(info.id ?: "")
			} else {
				AdvertisingIdInfo.Disabled
			}
		} catch (e: Exception) {
			Timber.e(e, "Could not fetch advertisingId.")
			AdvertisingIdInfo.Disabled
		}
	}
}
