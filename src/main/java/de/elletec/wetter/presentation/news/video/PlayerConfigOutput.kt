package de.elletec.wetter.presentation.news.video

import de.cyletra.player.heartbeat.EventReporting
import de.cyletra.player.heartbeat.Heartbeat
import de.cyletra.vp2gen.analytics.GAConfig
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig

/**
 * Player setup bundle. gaConfig is nullable and separate from isGaOptIn, so an opt-in can still
 * come without a config.
 */
data class PlayerConfigOutput(
    val videoConfigs: List<VideoConfig>,
    val playerConfig: PlayerConfig,
    val nielsenTrackingEnabled: Boolean,
    val heartbeat: Heartbeat.Config,
    val eventReporting: EventReporting.Config,
    val isGaOptIn: Boolean,
    val gaConfig: GAConfig?,
)
