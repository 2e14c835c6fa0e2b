/*
 * Sends form-encoded POSTs to the live-event tracking base url plus an action path. Each carries
 * the event id, and heartbeats also carry the seconds. Nothing is sent when the remote config has
 * no base url.
 */
package de.cyletra.vp2gen.tracking.model

import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.extension.await
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Posts views of live events (start, stop, heartbeat with the seconds watched) to the tracking server. */
class PlayerLiveEventTrackingNetworkDataSource(
    private val okHttpClient: OkHttpClient,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
) {
    suspend fun postLiveEventStart(id: String) = post("start", id, emptyMap())
    suspend fun postLiveEventStop(id: String) = post("stop", id, emptyMap())
    /**
     * Example: seconds 30 adds the field seconds=30 after the id field.
     */
    suspend fun postLiveEventHeartbeat(id: String, seconds: Long) = post("heartbeat", id, mapOf("seconds" to seconds.toString()))

    private suspend fun post(action: String, id: String, params: Map<String, String>) {
        val baseUrl = remoteConfigProvider.getRemoteConfig().liveevent.videoview.baseUrl ?: return
        val body = FormBody.Builder().apply { add("id", id); params.forEach { (k, v) -> add(k, v) } }.build()
        // A base ending in "/" gives base/heartbeat, not base//heartbeat. The response is closed
        // unread, and an IOException from the call propagates to the caller.
        okHttpClient.newCall(Request.Builder().url("${baseUrl.trimEnd('/')}/$action").post(body).build()).await().close()
    }
}
