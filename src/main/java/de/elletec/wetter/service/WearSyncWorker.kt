/*
 * Syncs today's weather to a connected watch once per run. A fresh location is forced and the
 * uncached day box and current condition are fetched. Both are wrapped with the location's zone
 * and name, serialized to JSON by Gson, and put into a Wearable data item as an urgent request. A
 * failed result is returned when no watch node is connected, no leading location or day box is
 * found, or any step throws.
 */
package de.elletec.wetter.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.GsonBuilder
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase
import de.elletec.wetter.domain.usecase.locations.RefreshCurrentLocationUseCase
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * This worker collects todays weather information and sends it to the wearable device of the user if available.
 *
 */
class WearSyncWorker(
    @Suppress("unused")
    val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * Used only to build the Asset from the JSON; ioDispatcher below runs the whole of doWork.
     */
    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    @Inject
    lateinit var getLeadingLocationUseCase: GetLeadingLocationUseCase

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var refreshCurrentLocationUseCase: RefreshCurrentLocationUseCase

    @Inject
    lateinit var weatherRepository: WeatherRepository

    /**
     * Built on first use; the ZoneId adapter is needed because WearSyncDayBox carries a ZoneId
     * field.
     */
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(ZoneId::class.java, ZoneIdGsonSerializer)
            .create()
    }

    init {
        // Runs during construction, so the lateinit fields are set before doWork reads them; when
        // no component is returned, injection is skipped.
        context.getAppComponent()?.inject(this)
    }

    override suspend fun doWork() = withContext(ioDispatcher) {
        try {
            // Check if the wearable has a connection to the device
            val connectedNodes = Wearable.getNodeClient(context).connectedNodes.await()
            // Result.failure marks the work as failed without a retry, so a missing watch ends
            // this run.
            if (connectedNodes.isEmpty()) {
                Timber.w("No watch connected and therefore no data is synced.")
                return@withContext Result.failure()
            }

            Timber.i("Device is connected with watch: $connectedNodes")

            // Force a location refresh and bypass the cache to sync the latest data
            refreshCurrentLocationUseCase(true)
            val location = getLeadingLocationUseCase() ?: return@withContext Result.failure()
            val dayBox =
                weatherRepository.getDayBoxWithoutCache(location.geoHash).dataOrNull()
            val currentCondition =
                weatherRepository.getCurrentConditionWithoutCache(location.geoHash)
            if (dayBox == null) {
                Timber.w("No day box was found to be synced to the watch.")
                return@withContext Result.failure()
            }
            val wearSyncDayBox = WearSyncDayBox(
                data = dayBox.data,
                timeZone = location.timeZone,
                currentCondition = currentCondition?.data?.attributes,
                displayName = location.displayName
            )

            // The result of the send becomes the worker's result.
            sendWearDataRequest(wearSyncDayBox)
        } catch (e: Exception) {
            Timber.e(
                e,
                "Failed to sync data to the watch. This could also be the case when no wear os app installed."
            )
            Result.failure()
        }
    }

    private suspend fun sendWearDataRequest(wearSyncDayBox: WearSyncDayBox): Result {
        val dataClient = Wearable.getDataClient(context)
        val request = PutDataMapRequest.create(DAYBOX_PATH).apply {
            // The JSON goes into the map as an Asset of raw bytes, not as a string entry.
            dataMap.putAsset(DAYBOX_KEY, gson.toJson(wearSyncDayBox).toAsset())
            dataMap.putLong(TIMESTAMP_KEY, Instant.now().toEpochMilli())
        }.asPutDataRequest().setUrgent()
        // Suspends until the put task finishes; if the task fails, the exception reaches doWork's
        // catch, which returns failure.
        dataClient.putDataItem(request).await()
        return Result.success()
    }

    /**
     * Kotlin's toByteArray encodes as UTF-8, so the watch side must decode the bytes the same way.
     */
    private suspend fun String.toAsset(): Asset = withContext(defaultDispatcher) {
        Asset.createFromBytes(toByteArray())
    }

    /**
     * Gson writes these property names as the JSON keys.
     */
    private data class WearSyncDayBox(
        val data: List<DayBoxApiModel.Data>,
        var timeZone: ZoneId,
        var currentCondition: CurrentConditionApiModel.Data.Attributes?,
        var displayName: String?,
    )

    private companion object {
        const val DAYBOX_PATH = "/daybox"

        const val DAYBOX_KEY = "DAYBOX_KEY"

        // Must be unique for the request to trigger an update
        const val TIMESTAMP_KEY = "TIMESTAMP_KEY"
    }
}
