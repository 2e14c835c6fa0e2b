/*
 * Reports player lifecycle events to analytics. A "loaded" event is logged when a player is
 * prepared, and a "started" event at most once per loaded player id. register wires the plugin to
 * three event types, and onExecute routes each one to a handler; the handlers share
 * currentPlayerId and startFiredForPlayer. Event names take their prefix from
 * GoogleAnalyticsReporting at the moment of logging, so they follow its current media type.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin

import timber.log.Timber

class GoogleAnalyticsPlayerPlugin private constructor(
    private val gaReporting: GoogleAnalyticsReporting,
) : Plugin() {

    private var currentPlayerId: String? = null
    /**
     * Holds the id for which the last started event was logged, and is compared with
     * currentPlayerId to suppress repeats.
     */
    private var startFiredForPlayer: String? = null

    override val name = "GoogleAnalyticsPlayerPlugin"

    companion object {
        fun register(
            gaReporting: GoogleAnalyticsReporting,
            pluginApi: PlayerPluginApi = PlayerApi.plugin
        ): Plugin {
            val plugin: Plugin = GoogleAnalyticsPlayerPlugin(gaReporting)
            pluginApi.schedule(plugin, setOf(AfterPrepared::class, PlayerStarted::class, PlayerStopped::class))
            return plugin
        }
    }

    private suspend fun reportPlayerLoaded(id: String) {
        Timber.d("GaPlayerPlugin::reportPlayerLoaded")
        currentPlayerId = id
        val event = "${gaReporting.eventPrefix}_player_loaded"
        gaReporting.logEvent(event) {
            param(event, "1")
        }
    }

    private suspend fun reportPlayerStarted() {
        // Logs only when the loaded id differs from the last reported one: after loading "p1", two
        // starts give one event. When both are null nothing is logged.
        if (startFiredForPlayer != currentPlayerId) {
            Timber.d("GaPlayerPlugin::reportPlayerStarted")
            startFiredForPlayer = currentPlayerId

            val event = "${gaReporting.eventPrefix}_started"
            gaReporting.logEvent(event) {
                param(event, "1")
            }
        }
    }

    private fun registerPlayerStopped(playerId: String) {
        if (currentPlayerId == playerId) {
            currentPlayerId = null
        }
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        when (event) {
            is AfterPrepared -> {
                reportPlayerLoaded(event.playerId)
            }

            // This event is matched by equality and carries no id, so the start is credited to the
            // last loaded player.
            PlayerStarted -> {
                reportPlayerStarted()
            }

            is PlayerStopped -> {
                registerPlayerStopped(event.playerId)
            }

            else -> {
                Timber.e("Received unknown event: $event")
            }
        }
    }
}
