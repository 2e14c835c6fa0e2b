/*
 * Defines five video quality tiers, building their titles and descriptions from string resources,
 * and stores the user's choice through PlayerPreferences. Saving keeps only the tier's title, and
 * reading maps that title back to a tier, so the title string links both directions. The offered
 * list always holds the four lower tiers and adds ultra only when the UHD use case allows it for
 * the given video config.
 */
package de.cyletra.vp2gen.controller

import android.content.Context
import de.cyletra.vp2gen.HdQualitySelected
import de.cyletra.vp2gen.HighQualitySelected
import de.cyletra.vp2gen.LowQualitySelected
import de.cyletra.vp2gen.MediumQualitySelected
import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.UltraQualitySelected
import de.cyletra.vp2gen.core.VideoQuality
import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import de.cyletra.vp2gen.quality.model.usecase.IsUhdAllowedUseCase
import org.koin.core.component.inject

class VideoQualityController(
    private val context: Context,
) : PlayerVideoQualityProvider, PlayerCoreContextAwareKoinComponent {

    /**
     * Resolved lazily from the player core Koin instance, so the lookup happens on the first
     * listing of qualities, not at construction.
     */
    private val isUhdAllowedUseCase: IsUhdAllowedUseCase by lazy {
        PlayerCoreKoinContext.koin.get()
    }

    private val preferences: PlayerPreferences by inject()

    /**
     * Titles double as stored keys, so changing a resource text makes earlier saved choices stop
     * matching in qualityForTitle.
     */
    private val ultraQualityTitle by lazy {
        context.getString(R.string.videoQualityRadioButtonUltraText)
    }

    internal val hdQualityTitle by lazy {
        context.getString(R.string.videoQualityRadioButtonHDText)
    }

    private val highQualityTitle by lazy {
        context.getString(R.string.videoQualityRadioButtonHighText)
    }

    private val defaultQualityTitle by lazy {
        context.getString(R.string.videoQualitiyRadioButtonDefaultText)
    }

    private val lowQualityTitle by lazy {
        context.getString(R.string.videoQualityRadioButtonLowText)
    }

    val lowQuality by lazy {
        VideoQuality(
            title = lowQualityTitle,
            description = context.getString(R.string.videoQualityLowDescription),
            bandwidth = 550_000,
            controlClickEventIdentifier = LowQualitySelected
        )
    }

    val defaultQuality by lazy {
        VideoQuality(
            title = defaultQualityTitle,
            description = context.getString(R.string.videoQualityDefaultDescription),
            bandwidth = 1500_000,
            controlClickEventIdentifier = MediumQualitySelected
        )
    }

    val highQuality by lazy {
        VideoQuality(
            title = highQualityTitle,
            description = context.getString(R.string.videoQualityHighDescription),
            bandwidth = 4_000_000,
            controlClickEventIdentifier = HighQualitySelected
        )
    }

    val hdQuality by lazy {
        VideoQuality(
            title = hdQualityTitle,
            description = context.getString(R.string.videoQualityHDDescription),
            bandwidth = 8_100_000,
            controlClickEventIdentifier = HdQualitySelected
        )
    }

    /**
     * Int.MAX_VALUE is above every other tier's bandwidth here, which runs from 550_000 for low to
     * 8_100_000 for HD.
     */
    val ultraQuality by lazy {
        VideoQuality(
            title = ultraQualityTitle,
            description = context.getString(R.string.videoQualityUltraDescription),
            bandwidth = Int.MAX_VALUE,
            controlClickEventIdentifier = UltraQualitySelected
        )
    }

    override suspend fun setVideoQuality(value: VideoQuality) {
        // Bandwidth and description are not stored; they are rebuilt from resources when read
        // back.
        preferences.setVideoQuality(value.title)
    }

    override suspend fun getVideoQuality(): VideoQuality {
        return preferences.getVideoQuality()
            .let { qualityForTitle(it) }
    }

    private fun qualityForTitle(videoQualityTitle: String): VideoQuality {
        // Branches are tried top to bottom against the current localized titles, and a stored
        // title matching none, such as one saved under another locale, yields ultraQuality.
        return when (videoQualityTitle) {
            ultraQualityTitle -> ultraQuality
            hdQualityTitle -> hdQuality
            highQualityTitle -> highQuality
            defaultQualityTitle -> defaultQuality
            lowQualityTitle -> lowQuality
            else -> ultraQuality
        }
    }

    override suspend fun getAvailableVideoQualities(videoConfig: VideoConfig): List<VideoQuality> {
        // A new list is built on each call, ordered from lowest to highest bandwidth, with ultra
        // appended last when allowed.
        val qualities = mutableListOf(lowQuality, defaultQuality, highQuality, hdQuality)
        if (isUhdAllowedUseCase.isUhdAllowed(videoConfig)) {
            qualities.add(ultraQuality)
        }
        return qualities
    }
}
