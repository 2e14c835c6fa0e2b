/*
 * Fetches the forecast for the leading stored location and pushes it to paired Wear OS devices
 * over the Wearable data layer. doWork injects dependencies, refreshes the location and wraps the
 * enriched day box with zone and display name. sendWearDataRequest then puts that as a JSON asset
 * with a timestamp and waits for the put to finish.
 */
package de.elletec.wetter.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.GsonBuilder
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.model.entities.WearSyncDayBox
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.data.repository.CurrentLocationRepository
import de.elletec.wetter.presentation.injection.getAppComponent
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.ZoneId
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Built once on first use and shared, the registered adapter makes every ZoneId in the payload
 * serialize as its id string.
 */
private val SERIALIZE_GSON by lazy {
    GsonBuilder()
        .registerTypeAdapter(ZoneId::class.java, ZoneIdGsonSerializer)
        .create()
}

@Suppress("DEPRECATION")
class WearSyncWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @Inject
    lateinit var dbRoomHelper: DBRoomHelper
    @Inject
    lateinit var restRepository: RestRepository
    @Inject
    lateinit var currentLocationRepository: CurrentLocationRepository

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        val appComponent = context.getAppComponent()
        appComponent?.inject(this@WearSyncWorker)

        // Refreshes the stored current location before the leading location is read below.
        currentLocationRepository.updateCurrentLocationNoPower()

        // A missing location or day box ends the run with failure, so WorkManager does not retry
        // it.
        val location = dbRoomHelper.getLeadingLocation() ?: return@withContext Result.failure()
        val dayBox =
            restRepository.getEnrichedDayBox(location.geoHash, location.timeZone) ?: return@withContext Result.failure()
        val wearSyncDayBox = WearSyncDayBox(
            dayBox.data,
            location.timeZone,
            dayBox.currentCondition,
            location.displayName
        )

        sendWearDataRequest(wearSyncDayBox)
    }

    private suspend fun sendWearDataRequest(wearSyncDayBox: WearSyncDayBox): Result {

        val dataClient = Wearable.getDataClient(context)
        val requestDataMap = PutDataMapRequest.create(DAYBOX_PATH)
            .apply {
                dataMap.putAsset(DAYBOX_KEY, SERIALIZE_GSON.toJson(wearSyncDayBox).toAsset())
                // Data items whose contents do not change are not redelivered, so the fresh
                // timestamp makes every run reach the watch even with an identical forecast.
                dataMap.putLong(TIMESTAMP_KEY, Instant.now().toEpochMilli())
            }.asPutDataRequest()
            .setUrgent()
        // Suspends until the Task completes; a failed put throws here instead of returning a
        // Result.
        dataClient.putDataItem(requestDataMap).await()

        return Result.success()
    }

    // Builds the asset from the UTF-8 bytes of the string on the default dispatcher
    private suspend fun String.toAsset(): Asset {
        return withContext(Dispatchers.Default) {
            ZipOutputStream(BufferedOutputStream(ByteArrayOutputStream(length))).use {
                Asset.createFromBytes(toByteArray())
            }
        }
    }

    /**
     * A receiver must use this same path and these keys to find the asset and timestamp.
     */
    private companion object {
        const val DAYBOX_PATH = "/daybox"
        const val DAYBOX_KEY = "DAYBOX_KEY"
        const val TIMESTAMP_KEY = "TIMESTAMP_KEY"
    }
}
