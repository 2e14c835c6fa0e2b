/*
 * Groups the video player setup: video and player configs, heartbeat and event-reporting plugin
 * configs, the Nielsen tracking flag, and Google Analytics opt-in with a nullable GAConfig.
 */
package de.elletec.wetter.presentation.news.video

import de.cyletra.player.heartbeat.PlayerEventReportingPlugin
import de.cyletra.player.heartbeat.PlayerHeartbeatPlugin
import de.cyletra.vp2gen.analytics.GAConfig
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig

data class PlayerConfigOutput(
    val videoConfigs: List<VideoConfig>,
    val playerConfig: PlayerConfig,
    val nielsenTrackingEnabled: Boolean,
    val heartbeat: PlayerHeartbeatPlugin.Config,
    val eventReporting: PlayerEventReportingPlugin.Config,
    val isGaOptIn: Boolean,
    val gaConfig: GAConfig?,
)
