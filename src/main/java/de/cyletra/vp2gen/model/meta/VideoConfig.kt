package de.cyletra.vp2gen.model.meta

import de.cyletra.vp2gen.model.advertising.Advertising
import de.cyletra.vp2gen.model.source.Manifest
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.vp2gen.model.source.Timestamps

/**
 * One item the player plays: what it is ([meta], [streamType]), how it starts ([behavior]), its
 * ads, where its media is ([manifests]) and the configs of the client modules (built into
 * [moduleConfigStore] by the builders given).
 */
class VideoConfig(
    val meta: Meta,
    val behavior: Behavior = Behavior(),
    val streamType: StreamType = StreamType.VOD,
    val advertising: Advertising = Advertising(),
    val manifests: List<Manifest> = emptyList(),
    val timestamps: Timestamps = Timestamps(),
    googleAnalyticsBuilder: (ModuleConfigStore.() -> Unit)? = null,
) {
    val moduleConfigStore: ModuleConfigStore = ModuleConfigStore().apply { googleAnalyticsBuilder?.invoke(this) }

    val type: StreamType get() = streamType

    @get:JvmName("isLiveEventValue")
    val isLiveEvent: Boolean get() = streamType == StreamType.LIVE_EVENT
    fun isLiveEvent(): Boolean = isLiveEvent

    fun isVOD(): Boolean = streamType == StreamType.VOD

    @get:JvmName("isAudioValue")
    val isAudio: Boolean
        get() = streamType in setOf(StreamType.AUDIO, StreamType.PODCAST, StreamType.AUDIOBOOK, StreamType.TTS, StreamType.RADIO)
    fun isAudio(): Boolean = isAudio

    /** Live streams, live events, FAST channels and radio have no end. */
    val isLivestream: Boolean
        get() = streamType in setOf(StreamType.LIVE_STREAM, StreamType.LIVE_EVENT, StreamType.FAST, StreamType.RADIO)

    val isLive: Boolean get() = isLivestream

    /** The first source url of the manifests, the media the player loads. */
    val sourceUrl: String? get() = manifests.firstNotNullOfOrNull { it.sources.firstOrNull()?.url }
}

data class Meta(
    val id: String,
    val duration: Long? = null,
    val headline: String? = null,
    val program: String? = null,
    val payStatus: PayStatus = PayStatus.FREE,
    val ivw: String? = null,
    val station: String? = null,
)

data class Behavior(val startType: StartType? = null)

enum class StartType(val value: Int, val trackingName: String) {
    AUTO(1, "autoplay"),
    CLICK(2, "click"),
}

enum class PayStatus { FREE, PREMIUM }

enum class VideoType { VIDEO, AUDIO }

enum class PermissionType { PREMIUM, KIDS }

/** The language of a subtitle track. */
data class PlayerLanguage(
    val locale: java.util.Locale,
    val label: String? = null,
    val id: String? = null,
) {
    val presentationName: String get() = label ?: locale.displayName
}

/** What the player is doing, as read on each tick (positions in seconds). */
data class PlayerState(
    val state: State,
    val contentPosition: Long,
    val currentVideoDuration: Long?,
) {
    enum class State { IDLE, BUFFERING, PLAYING, PAUSED, ENDED }
}

/** What the UI shows of the player: play state, ads, positions in ms (null while unknown). */
data class PlayerContentState(
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val isAdPlaying: Boolean = false,
    val isBumperPlaying: Boolean = false,
    val currentPositionMs: Long? = null,
    val contentPositionMs: Long? = null,
    val contentDurationMs: Long? = null,
)
