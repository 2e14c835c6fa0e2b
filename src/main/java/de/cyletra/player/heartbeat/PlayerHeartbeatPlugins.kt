/*
 * Sends tracking GET requests to a heartbeat endpoint when the plugin manager runs these plugins.
 * The abstract base resolves the endpoint and the current video config, asks its subclass for the
 * query parameters and fires the request. The heartbeat subclass adds a running beat number, while
 * the event subclass tags each request with one event type. Both hand the building of the
 * parameter map to a strategy object.
 */
package de.cyletra.player.heartbeat

import de.cyletra.player.heartbeat.extension.toUrlQueryStringParameters
import de.cyletra.player.heartbeat.model.PlayerEventStrategy
import de.cyletra.player.heartbeat.model.PlayerEventType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.extension.await
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.plugin.base.Plugin
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.inject

/** Sends a tracking request built from a map of parameters to the heartbeat endpoint. */
abstract class PlayerHeartbeatRequestPlugin(private val client: OkHttpClient) : Plugin(), PlayerCoreContextAwareKoinComponent {
    /**
     * Injected lazily from the player core's Koin context, so it is resolved on the first
     * onExecute, not at construction.
     */
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val errorReportingProvider: PlayerErrorReportingProvider by inject()

    /**
     * Returns the query parameters for one request; videoUrl is the current item's original source
     * and may be null.
     */
    abstract fun createMap(videoConfig: VideoConfig, videoUrl: String?): Map<String, String?>

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        // A null endpoint or video config ends the call silently, before any parameters are built.
        val endpoint = PlayerHeartbeatEndpointUseCase()() ?: return
        val videoConfig = videoConfigProvider.getVideoConfig() ?: return
        // createMap runs only after both checks pass, so a subclass's per-request state changes
        // only when a request is about to be sent.
        val query = createMap(videoConfig, videoConfigProvider.getOriginalSource()).toUrlQueryStringParameters()
        try {
            // The response is closed right away; only sending the request matters here, not its
            // body.
            client.newCall(Request.Builder().url("$endpoint?$query").get().build()).await().close()
        } catch (e: java.io.IOException) {
            // Only IOExceptions are caught and left as a breadcrumb with the plugin name; any
            // other exception leaves onExecute.
            errorReportingProvider.leaveBreadcrumb("$name: request failed: ${e.message}")
        }
    }
}

/** Sends a numbered heartbeat while content plays. */
class PlayerHeartbeatPlugin(
    httpClient: OkHttpClient,
    private val deviceType: PlayerHeartbeatDeviceType,
    private val playerConfig: PlayerConfig,
    private val heartbeatStrategy: PlayerHeartbeatStrategy,
    private val userStatus: PlayerUserStatus,
) : PlayerHeartbeatRequestPlugin(httpClient) {
    override val name = "PlayerHeartbeatPlugin"

    /** Number of the next beat, from 1. */
    var beats = 0
        private set

    /**
     * Pre-increments beats, so the first request carries "1", the second "2", and so on; nothing
     * in this class resets it.
     */
    override fun createMap(videoConfig: VideoConfig, videoUrl: String?): Map<String, String?> =
        heartbeatStrategy.createMap((++beats).toString(), videoConfig, videoUrl, playerConfig, deviceType, userStatus)

    data class Config(val userStatus: PlayerUserStatus)
}

/** Sends one event (quality, end, ...) of the content. */
class PlayerEventReportingPlugin(
    client: OkHttpClient,
    private val playerConfig: PlayerConfig,
    private val eventType: PlayerEventType,
    private val deviceType: PlayerHeartbeatDeviceType,
    private val userStatus: PlayerUserStatus,
    private val eventStrategy: PlayerEventStrategy,
) : PlayerHeartbeatRequestPlugin(client) {
    /**
     * The name includes the event type, so breadcrumbs and error reports tell the event plugins
     * apart.
     */
    override val name = "PlayerEventReportingPlugin.$eventType"

    override fun createMap(videoConfig: VideoConfig, videoUrl: String?): Map<String, String?> =
        eventStrategy.createMap(eventType, videoConfig, videoUrl, playerConfig, deviceType, userStatus)

    data class Config(val userStatus: PlayerUserStatus, val isKidsProfile: Boolean)
}
