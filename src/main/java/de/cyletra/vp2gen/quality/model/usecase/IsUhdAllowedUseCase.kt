package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.vp2gen.config.model.ManifestType
import de.cyletra.vp2gen.model.meta.VideoConfig

/** UHD is offered for items that have an HD manifest. */
class IsUhdAllowedUseCase {
    fun isUhdAllowed(videoConfig: VideoConfig): Boolean = videoConfig.manifests.any { it.type == ManifestType.DashHd }
}
