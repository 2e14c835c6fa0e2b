package de.cyletra.vp2gen.zenvotor.model

import de.cyletra.vp2gen.zenvotor.AdType

/** An ad's data from the ad server: its id, type, the clips of its slot and its length (s). */
data class AdMetadata(
    val id: String,
    val type: AdType? = null,
    val totalClips: Int? = null,
    val length: Int? = null,
)

enum class CBCFriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
