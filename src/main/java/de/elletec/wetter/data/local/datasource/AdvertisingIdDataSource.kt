/*
 * Fetches the device's advertising id on the injected dispatcher, because the Play services call
 * must not run on the main thread. It returns the id while ad tracking is not limited, or an empty
 * string if that id is null. It returns null when tracking is limited or the lookup throws.
 */
package de.elletec.wetter.data.local.datasource

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class AdvertisingIdDataSource @Inject constructor(
    private val applicationContext: Context,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun getAdvertisingId(): String? = withContext(dispatcher) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            Timber.d("AdvertisingId fetched: ${adInfo.id}")
            return@withContext if (!adInfo.isLimitAdTrackingEnabled) {
                return@withContext adInfo.id ?: ""
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch advertisingId.")
            null
        }
    }
}
