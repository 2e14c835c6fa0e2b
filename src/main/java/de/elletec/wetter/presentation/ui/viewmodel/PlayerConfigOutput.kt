/*
 * Collects video and player configs, tracking flags, heartbeat and event reporting configs, and
 * the analytics opt-in in one value; gaConfig may be null.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import de.cyletra.player.heartbeat.EventReporting
import de.cyletra.player.heartbeat.Heartbeat
import de.cyletra.vp2gen.analytics.GAConfig
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig

data class PlayerConfigOutput(
    val videoConfigs: List<VideoConfig>,
    val playerConfig: PlayerConfig,
    val nielsenTrackingEnabled: Boolean,
    val heartbeat: Heartbeat.Config,
    val eventReporting: EventReporting.Config,
    val isGaOptIn: Boolean,
    val gaConfig: GAConfig?,
)
