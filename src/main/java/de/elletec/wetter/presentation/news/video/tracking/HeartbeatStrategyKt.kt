/*
 * Assembles the fields both heartbeat strategies share, from the video's metadata and behaviour
 * settings, the device type and the stream URL, plus a fresh cache-busting value so each request
 * differs.
 */
@file:JvmName("HeartbeatStrategyKt")

package de.elletec.wetter.presentation.news.video.tracking

import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.elletec.wetter.presentation.news.video.VideoUtils

internal fun getGeneralHeartbeatMap(
    videoConfig: VideoConfig,
    videoUrl: String?,
    deviceType: PlayerHeartbeatDeviceType,
): Map<String, String?> {
    val meta = videoConfig.meta
    val behavior = videoConfig.behavior
    // A missing ivw or start type falls back to a fixed default, while a null videoUrl stays in
    // the map as a null value.
    return mapOf(
        "angebot" to "aadwetde",
        "display" to deviceType.value.toString(),
        "status" to "0",
        "videoservice" to "vms",
        "videoid" to meta.id,
        "ivw" to (meta.ivw ?: "/developer/default"),
            "videourl" to videoUrl,
        "starttype" to (behavior.startType?.value?.toString() ?: "0"),
        "paystatus" to "0",
        "rnd" to VideoUtils.generateCacheBuster()
    )
}
