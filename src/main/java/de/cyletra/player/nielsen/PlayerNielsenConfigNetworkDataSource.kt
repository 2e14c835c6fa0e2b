/*
 * Fetches a Nielsen configuration from a remote endpoint and returns it as a JSONObject, or null
 * when it cannot be used. fetchConfig first checks connectivity. It then builds a GET URL from the
 * remote-config endpoint plus seven query parameters and runs the call on the IO dispatcher. It
 * checks the status and body next. For VOD streams the parsed object must also pass
 * checkJsonObjectForMandatoryNielsenVODParams, while other stream types return it as parsed.
 * Failures are reported through the error-reporting provider, and breadcrumbs trace progress.
 */
package de.cyletra.player.nielsen

import de.cyletra.player.nielsen.exception.NielsenConfigRequestFailedException
import de.cyletra.player.nielsen.exception.NielsenMissingMandatoryMetaDataException
import de.cyletra.player.nielsen.exception.NielsenNoConnectionException
import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.extension.await
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.model.source.StreamType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * All work in fetchConfig runs on ioDispatcher, including the blocking body read, and it defaults
 * to Dispatchers.IO.
 */
class PlayerNielsenConfigNetworkDataSource(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val connectivityStateProvider: PlayerConnectivityStateProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Returns null when offline, on a non-200 status, on a blank body, or when a VOD config lacks
     * mandatory keys. A body that is not valid JSON makes the JSONObject constructor throw
     * JSONException.
     */
    suspend fun fetchConfig(
        station: String,
        contentId: String,
        pageUrl: String,
        publisherId: String,
        appId: String,
        streamType: StreamType,
        clientId: String
    ): JSONObject? {
        return withContext(ioDispatcher) {
            // Only the first value the connectivity flow emits is used, and a flow that completes
            // without emitting yields null.
            when (connectivityStateProvider.isConnected().firstOrNull()) {
                // Connectivity state unknown: report it and still try the request
                null -> errorReportingProvider.report(NielsenNoConnectionException)
                // A known offline state skips the request entirely and leaves only a breadcrumb,
                // with no error report.
                false -> {
                    errorReportingProvider.leaveBreadcrumb("Don't request nielsen config because device is offline")
                    return@withContext null
                }
                else -> Unit
            }
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            val endPoint = remoteConfig.nielsen.endpoint
            // toHttpUrl throws IllegalArgumentException if the configured endpoint is not a valid
            // http or https URL. The parameters are appended in this fixed order after any query
            // the endpoint already carries.
            val request = Request.Builder().url(
                endPoint.toHttpUrl().newBuilder()
                    .addEncodedQueryParameter(GET_PARAMETER_VIDEO_ID_INTERNAL, station)
                    .addEncodedQueryParameter(GET_PARAMETER_VIDEO_ID, contentId)
                    .addEncodedQueryParameter(GET_PARAMETER_PAGE_URL, pageUrl)
                    .addEncodedQueryParameter(GET_PARAMETER_PUBLISHER_ID, publisherId)
                    .addEncodedQueryParameter(GET_PARAMETER_APP_ID, appId)
                    .addEncodedQueryParameter(
                        GET_PARAMETER_STREAM_TYPE, streamType.convertStreamType()
                    )
                    .addEncodedQueryParameter(GET_PARAMETER_CLIENT_ID, clientId)
                    .build()
            ).get().build()

            errorReportingProvider.leaveBreadcrumb("Request nielsen config from backend.")
            val response = OkHttpClient().newCall(request).await()
            val jsonResponse = response.body?.string()

            // Both conditions lead to the same report. For example, a 200 with an empty body is
            // reported with code 200 and a 404 with code 404, each with the request URL.
            if (response.code != 200 || jsonResponse.isNullOrBlank()) {
                errorReportingProvider.report(
                    NielsenConfigRequestFailedException(response.code),
                    request.url.toString()
                )

                return@withContext null
            }
            errorReportingProvider.leaveBreadcrumb("Request nielsen config completed.")
            // Only VOD responses are checked for mandatory keys, so LIVE_STREAM returns the parsed
            // object even when nol_c0 is absent.
            if (streamType != StreamType.VOD) return@withContext JSONObject(jsonResponse)
            else {
                val jsonObject = JSONObject(jsonResponse)
                return@withContext checkJsonObjectForMandatoryNielsenVODParams(
                    jsonObject,
                    request.url.toString()
                )
            }
        }
    }

    /**
     * Returns the same object when every listed key is present and non-null. Otherwise it reports
     * the missing names and returns null.
     */
    internal fun checkJsonObjectForMandatoryNielsenVODParams(
        jsonObject: JSONObject,
        configUrl: String
    ): JSONObject? {
        val neededMetaDataParams = listOf(
            "nol_c0",
            "nol_c2",
            "nol_c9",
            "nol_c10",
            "nol_c12",
            "nol_c18"
        )

        // isNull is true both for an absent key and for an explicit JSON null, so either counts as
        // missing. For example, lacking nol_c9 and nol_c12 reports "nol_c9, nol_c12".
        val missingMetaDataParams = neededMetaDataParams.filter { jsonObject.isNull(it) }

        return if (missingMetaDataParams.isEmpty()) {
            jsonObject
        } else {
            errorReportingProvider.report(
                NielsenMissingMandatoryMetaDataException(missingMetaDataParams.joinToString(separator = ", ")),
                "Metadata params are missing for request: $configUrl"
            )
            null
        }
    }

    /**
     * Maps a StreamType to the stream_type query value. The when has no else branch, so a new
     * StreamType value fails to compile until it is mapped here.
     */
    private fun StreamType.convertStreamType(): String {
        return when (this) {
            StreamType.LIVE_STREAM -> "live"
            StreamType.FAST -> "fast"
            StreamType.LIVE_EVENT -> "event"
            StreamType.VOD -> "vod"
            // All five audio-like types collapse into the single value audio.
            StreamType.AUDIO,
            StreamType.PODCAST,
            StreamType.AUDIOBOOK,
            StreamType.RADIO,
            StreamType.TTS -> "audio"
            StreamType.AD_ONLY -> "adonly"
        }
    }

    /**
     * Query parameter names sent to the config endpoint by fetchConfig.
     */
    companion object {
        const val GET_PARAMETER_VIDEO_ID_INTERNAL = "video_id_intern"
        const val GET_PARAMETER_VIDEO_ID = "video_id"
        const val GET_PARAMETER_PAGE_URL = "page_url"
        const val GET_PARAMETER_PUBLISHER_ID = "publisher_id"
        const val GET_PARAMETER_APP_ID = "app_id"
        const val GET_PARAMETER_STREAM_TYPE = "stream_type"
        const val GET_PARAMETER_CLIENT_ID = "client_id"
    }
}
