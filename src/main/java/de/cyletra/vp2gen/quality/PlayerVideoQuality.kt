/*
 * Reads and sets the video quality and lists, per item, which qualities are offered; all calls
 * suspend.
 */
package de.cyletra.vp2gen.quality

import de.cyletra.vp2gen.core.VideoQuality
import de.cyletra.vp2gen.model.meta.VideoConfig

interface PlayerVideoQualityProvider {
    suspend fun setVideoQuality(value: VideoQuality)
    suspend fun getVideoQuality(): VideoQuality
    suspend fun getAvailableVideoQualities(videoConfig: VideoConfig): List<VideoQuality>
}
