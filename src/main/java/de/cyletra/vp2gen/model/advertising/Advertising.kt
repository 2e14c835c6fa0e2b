package de.cyletra.vp2gen.model.advertising

import de.cyletra.vp2gen.zenvotor.AdType

data class Advertising(
    val advertisingSlots: List<AdvertisingSlot> = emptyList(),
    val nonLinear: AdvertisingNonLinear = AdvertisingNonLinear(),
) {
    /** The linear slots in the order they play (by offset). */
    fun getSortedLinearAds(): List<AdvertisingSlot> = advertisingSlots.sortedBy { it.offset }
}

/** One ad break: its ad call, its position ([offset] in seconds) and the clips around it. */
data class AdvertisingSlot(
    val adCall: String?,
    val offset: Long,
    val maxAds: Int,
    val openers: List<Bumper>,
    val closers: List<Bumper>,
    val bumpers: List<Bumper>,
    val type: AdType,
)

data class Bumper(val url: String? = null, val forcePlay: Boolean? = null)

/** The ad playing: its number in the slot (1-based) and how many the slot holds. */
data class AdState(val currentAdInAdSlot: Int, val adsInAdSlot: Int)
