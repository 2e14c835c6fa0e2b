/*
 * Reports ad lifecycle events to analytics. `register` schedules the plugin for four ad event
 * types, and `onExecute` routes each event to a report method. Each report method logs an event
 * named from the reporting prefix plus a fixed suffix, carrying a flag parameter of "1". The
 * plugin remembers the slot and ad index and the metadata of the most recently started ad. A
 * metadata event sets them, a slot start clears them, and an ad end reads them to fill in its
 * parameters only when its indices match.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.vp2gen.AdLoadFailed
import de.cyletra.vp2gen.AdMetadataAvailable
import de.cyletra.vp2gen.AfterAd
import de.cyletra.vp2gen.BeforeAdSlotStart
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import timber.log.Timber

internal class GoogleAnalyticsAdPlugin private constructor(private val gaReporting: GoogleAnalyticsReporting) :
    Plugin() {

    companion object {
        /**
         * Creates the plugin and schedules it to hear only the four listed event types. It
         * defaults to `PlayerApi.plugin` and returns the plugin so the caller holds the instance.
         */
        fun register(gaReporting: GoogleAnalyticsReporting, pluginApi: PlayerPluginApi = PlayerApi.plugin): Plugin {
            val plugin: Plugin = GoogleAnalyticsAdPlugin(gaReporting)
            pluginApi.schedule(plugin,
                listenTo = setOf(
                    BeforeAdSlotStart::class,
                    AdMetadataAvailable::class,
                    AfterAd::class,
                    AdLoadFailed::class
                )
            )
            return plugin
        }
    }

    override val name: String = "GoogleAnalyticsAdPlugin"

    /**
     * Holds (adSlotIndex, adIndex) of the last ad whose metadata arrived. It is null before any
     * start and after every slot start.
     */
    private var lastStartedAdSlotIndexToAdIndex: Pair<Int, Int>? = null
    private var adMetatadataOfLastStartedAdSlot: AdMetadata? = null

    private suspend fun reportAdLoad(event: BeforeAdSlotStart) {
        Timber.d("GaAdPlugin::reportAdLoad")
        val eventName = "${gaReporting.eventPrefix}_wb_requested"
        gaReporting.logEvent(eventName) {
            param("media_ad_type", event.adType.name.lowercase())
            param(eventName, "1")
        }

        // A new ad slot is requested, so the previously started ad no longer applies.
        lastStartedAdSlotIndexToAdIndex = null
        adMetatadataOfLastStartedAdSlot = null
    }

    private suspend fun reportAdNotLoaded() {
        Timber.d("GaAdPlugin::reportAdNotLoaded")
        val eventName = "${gaReporting.eventPrefix}_wb_not_loaded"
        gaReporting.logEvent(eventName) {
            param(eventName, "1")
        }
    }

    private suspend fun reportAdStart(event: AdMetadataAvailable) {
        Timber.d("GaAdPlugin::reportAdStart")

        // The indices and metadata are stored before logging so that a later `AfterAd` for the
        // same ad can find them.
        lastStartedAdSlotIndexToAdIndex = Pair(event.adSlotIndex, event.adIndex)
        adMetatadataOfLastStartedAdSlot = event.adMetadata

        val eventName = "${gaReporting.eventPrefix}_wb_started"
        gaReporting.logEvent(eventName) {
            // A null ad type is sent as an empty string.
            param("media_ad_type", event.adMetadata.type?.name?.lowercase() ?: "")
            param("media_ad_id", event.adMetadata.id)
            // The position is one-based, so adIndex 0 is reported as "1".
            param("media_ad_position", (event.adIndex + 1).toString())
            param(eventName, "1")
        }
    }

    private fun isLastStartedAd(event: AfterAd): Boolean {
        // Pair equality compares both indices. A null field never matches.
        return lastStartedAdSlotIndexToAdIndex == Pair(event.adSlotIndex, event.adIndex)
    }

    private suspend fun reportAdFinished(event: AfterAd) {
        Timber.d("GaAdPlugin::reportAdFinished")
        // For example, after a start at (2,0), an `AfterAd` at (2,1) gets null metadata, so its
        // type and id are sent empty.
        val metadata = if (isLastStartedAd(event)) adMetatadataOfLastStartedAdSlot else null
        val eventName = "${gaReporting.eventPrefix}_wb_ended"
        gaReporting.logEvent(eventName) {
            param(eventName, "1")
            param("media_ad_type", metadata?.type?.name?.lowercase() ?: "")
            param("media_ad_id", metadata?.id ?: "")
            param("media_ad_position", (event.adIndex + 1).toString())
        }
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        if (event is BeforeAdSlotStart) {
            reportAdLoad(event)
        } else if (event is AdMetadataAvailable) {
            reportAdStart(event)
        } else if (event is AfterAd) {
            reportAdFinished(event)
        } else if (event is AdLoadFailed) {
            reportAdNotLoaded()
        } else {
            // Only reached if an event type outside the scheduled set is delivered.
            Timber.e("Received unknown event: $event")
        }
    }
}
