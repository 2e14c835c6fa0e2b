package de.cyletra.vp2gen.config

/**
 * The player settings a client gets from the config server. Every field has a default, used when
 * the server has none (or can't be reached).
 */
data class RemoteConfig(
    val googleAnalytics: GoogleAnalytics = GoogleAnalytics(),
    val liveevent: LiveEvent = LiveEvent(),
    val nielsen: Nielsen = Nielsen(),
    val metrics: Metrics = Metrics(),
    val heartbeat: Heartbeat = Heartbeat(),
    val bitmovinAnalytics: BitmovinAnalytics = BitmovinAnalytics(),
    val geoblocking: Geoblocking = Geoblocking(),
    val updateIntervalMs: Int = 1000,
) {
    data class GoogleAnalytics(val enable: Boolean = true, val beatInterval: Int = 10)
    data class LiveEvent(val videoview: VideoView = VideoView()) {
        data class VideoView(val enable: Boolean = false, val beatInterval: Long = 0L, val baseUrl: String? = null)
    }
    data class Nielsen(
        val endpoint: String = PlayerEnvironment.current.configBaseUrl + "/player/nielsen",
        val appId: String = "",
        val appName: String = "",
        val publisherId: String = "",
        val pageUrl: String = "",
    )
    data class Metrics(val isPrefetchEnabled: Boolean = false)
    data class Heartbeat(val baseUrl: String? = PlayerEnvironment.current.configBaseUrl + "/player/heartbeat")
    data class BitmovinAnalytics(val enable: Boolean = false)
    data class Geoblocking(val baseUrl: String = PlayerEnvironment.current.configBaseUrl + "/player/geoblocking")
}

/**
 * Where the player's servers (config, heartbeat, geoblocking, Nielsen config) are. The host is a
 * setting: the system property `de.cyletra.player.endpoint` points it elsewhere (for example at a
 * server on this machine).
 */
enum class PlayerEnvironment(private val defaultBaseUrl: String) {
    PRODUCTION("https://player.api.example"),
    STAGING("https://player-staging.api.example");

    val configBaseUrl: String
        get() = (System.getProperty(ENDPOINT_PROPERTY) ?: defaultBaseUrl).trimEnd('/')

    companion object {
        const val ENDPOINT_PROPERTY = "de.cyletra.player.endpoint"

        @Volatile
        var current: PlayerEnvironment = PRODUCTION
    }
}
