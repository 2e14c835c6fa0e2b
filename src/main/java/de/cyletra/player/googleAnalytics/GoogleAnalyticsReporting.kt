/*
 * Keeps the media id and stream type of the current playlist item and adds them, together with
 * per-item analytics settings, to each event logged through it. A coroutine started in init
 * collects the playlist item flow into mediaId and mediaType. As a plugin, it binds to the first
 * prepared player, cancels the collection when that player stops and restarts it on the next
 * prepare. logEvent fills a Firebase event in a fixed order: media parameters, then the caller's
 * parameters, then the item's configured parameters.
 */
package de.cyletra.player.googleAnalytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.logEvent

import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format

import timber.log.Timber

class GoogleAnalyticsReporting(
    private val analytics: FirebaseAnalytics,
    private val coroutineScope: CoroutineScope,
    private val playlistApi: PlaylistApi = PlayerApi.playlist,
    pluginApi: PlayerPluginApi = PlayerApi.plugin
) : Plugin() {

    private var mediaId: String? = null

    private var playerId: String? = null

    /**
     * Sent with each event as media_player_version.
     */
    private val playerVersion = "86.0.3"

    /**
     * Stream type of the current playlist item.
     */
    var mediaType: StreamType? = StreamType.VOD
        private set

    /**
     * Assigned in init and replaced only once the previous collection is no longer active.
     */
    private var job: Job

    override val name = "GoogleAnalyticsReporting"

    init {
        // The job is assigned before scheduling, so the property is set before any event can reach
        // onExecute.
        job = collectPlaylistItem()
        pluginApi.schedule(this, setOf(PlayerStopped::class, AfterPrepared::class))
    }

    private fun collectPlaylistItem() = coroutineScope.launch {
        playlistApi.currentPlaylistItemFlow.collect { config ->
            mediaId = config?.meta?.id
            // A null item sets mediaType to null, which maps to "undefined" in both mediaTypeName
            // and eventPrefix.
            mediaType = config?.type
        }
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        when (event) {
            is AfterPrepared -> {
                // Only one prepared player is bound at a time; other ids are ignored until it
                // stops, so only that player's stop ends the collection.
                if (playerId == null) {
                    playerId = event.playerId
                    // Restarts the collection cancelled by the previous stop; an active job is
                    // kept, so there is never a second collector.
                    if (!job.isActive) {
                        job = collectPlaylistItem()
                    }
                    Timber.d("GoogleAnalyticsReporting:: started for player: $playerId")
                }
            }

            is PlayerStopped -> {
                if (playerId == event.playerId) {
                    Timber.d("GoogleAnalyticsReporting:: PlayerStopped cancel collect playlistItemFlow for player: ${event.playerId}")
                    // After this, mediaId and mediaType keep their last collected values until the
                    // next player is prepared.
                    job.cancel(CancellationException("Cancel collecting playlistItemFlow, we do not need to observer any more."))
                    playerId = null
                }
            }
        }
    }

    suspend fun logEvent(eventName: String, block: ParametersBuilder.() -> Unit) {
        // Fetched once per event; a null config leaves out all client-defined parameters.
        val config = getCurrentGoogleAnalyticsConfig()
        analytics.logEvent(eventName) {
            setPlayerDefinedParams()
            block(this)
            // Client parameters go last, so they can override keys set by the two steps above.
            setClientDefinedParams(config)
        }
    }

    /**
     * media_id = mediaId if set, else ""
     * media_type = ["undefined", "video", "videolivestream", "videoevent", "fast", "ad-only", "audio", "audiolivestream"]
     * media_player_version = player version
     */
    private fun ParametersBuilder.setPlayerDefinedParams() {
        param("media_id", mediaId.orEmpty())
        param("media_type", mediaTypeName())
        param("media_player_version", playerVersion)
    }

    private fun ParametersBuilder.setClientDefinedParams(gaConfig: GoogleAnalyticsConfig?) {
        gaConfig?.let {
            // For a configured item each absent field is sent as an empty string rather than left
            // out, so these keys are always present.
            param("media_first_headline", gaConfig.firstHeadline.orEmpty())
            param("media_headline", gaConfig.headline.orEmpty())
            param("media_keywords", gaConfig.keywords.orEmpty())
            param("media_tags", gaConfig.tags.orEmpty())
            // Dates use the ISO local date-time format, which has no zone offset.
            param(
                "media_first_publication_date",
                gaConfig.firstPublicationDate?.format(LocalDateTime.Formats.ISO).orEmpty()
            )
            param(
                "media_last_publication_date",
                gaConfig.lastPublicationDate?.format(LocalDateTime.Formats.ISO).orEmpty()
            )
            param(
                "media_editorial_unit",
                gaConfig.editorialUnit.orEmpty()
            )
            param(
                "media_editorial_sources",
                gaConfig.editorialSource.orEmpty()
            )
            param("media_view_mode", gaConfig.viewMode.orEmpty())
            param("media_start_mode", gaConfig.startMode.orEmpty())
            param("media_playlist", gaConfig.playlist.orEmpty())
            param(
                "media_embed_type",
                gaConfig.mediaEmbeddedType.orEmpty()
            )
            // Custom entries come after the fixed keys, so a custom key named media_view_mode
            // would replace the configured view mode.
            gaConfig.customParameters.forEach {
                param(it.key, it.value)
            }
        }
    }

    private fun mediaTypeName(): String {
        // Maps each stream type to a media_type value: PODCAST gives "audio" and FAST gives
        // "fast". The when has no else branch, so a new StreamType value fails compilation until
        // it is mapped here and in eventPrefix.
        return when (mediaType) {
            null -> "undefined"
            StreamType.VOD -> "video"
            StreamType.LIVE_STREAM -> "videolivestream"
            StreamType.LIVE_EVENT -> "videoevent"
            StreamType.AUDIO, StreamType.PODCAST, StreamType.AUDIOBOOK, StreamType.TTS -> "audio"
            StreamType.RADIO -> "audiolivestream"
            StreamType.FAST -> "fast"
            StreamType.AD_ONLY -> "ad-only"
        }
    }

    /**
     * Coarser than mediaTypeName: FAST and AD_ONLY count as "video" and RADIO as "audio". A FAST
     * item therefore logs "video_player_loaded" while its media_type is "fast".
     */
    val eventPrefix: String
        get() = when (mediaType) {
            null -> "undefined"
            StreamType.VOD, StreamType.LIVE_STREAM, StreamType.LIVE_EVENT, StreamType.FAST, StreamType.AD_ONLY -> "video"
            StreamType.AUDIO, StreamType.PODCAST, StreamType.AUDIOBOOK, StreamType.TTS, StreamType.RADIO -> "audio"
        }

    private suspend fun getCurrentGoogleAnalyticsConfig(): GoogleAnalyticsConfig? {
        // Reads the item from the flow afresh instead of using the collected fields; a null item
        // or a null store yields no configuration.
        val config = playlistApi.currentPlaylistItemFlow.firstOrNull()
        return config?.moduleConfigStore?.let { store ->
            store.googleAnalytics
        }
    }
}
