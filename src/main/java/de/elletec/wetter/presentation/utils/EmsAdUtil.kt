/*
 * Creates, caches and places banner ad slots from the ads SDK, requests interstitials, and builds
 * an Outbrain web widget, reporting each ad's request, load, empty and error outcome to
 * AnalyticsReportUtil. Banners go through createEmsAdViewForContainer, which reuses the slot
 * cached for a position or has initEmsAdView configure, register, place and load a new one. A
 * listener from createAdSlotListener reports the outcome and hides the container when nothing is
 * shown. State shared across calls is adList (one entry per position), the last keyword list, and
 * two interstitial flags. resetAdList detaches the cached views and clears that state.
 */
package de.elletec.wetter.presentation.utils

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSizeGroup
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotListener
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * As a singleton, the cached slots, keywords and interstitial flags outlive any single screen and
 * are shared by every caller of the component.
 */
@Singleton
class EmsAdUtil @Inject constructor(
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val preferences: SharedPreferences
) {
    /**
     * Cache entry linking a banner slot to its position and to the container it was first placed
     * in; resetAdList uses the container to strip views.
     */
    data class IxvaLorViewData(
        var adPosition: Int?,
        var bannerAdSlot: BannerAdSlot?,
        var adContainer: LinearLayout?
    )

    /**
     * initEmsAdView adds an entry only when doesAdExist is false, so each position appears at most
     * once.
     */
    private val adList: MutableList<IxvaLorViewData> = mutableListOf()
    /**
     * Keywords from the most recent call that passed a non-null list; later slots created without
     * keywords still get these until resetAdList clears them.
     */
    private var oldKeywords: List<String>? = null

    /**
     * This variable keeps track if the interstitial was shown in this session,
     * no interstitial should be shown more than once per session.
     */
    private var wasInterstitialShown = false

    /**
     * The first showInterstitial call clears this, whether or not it comes from a widget, so that
     * first call never shows an ad.
     */
    private var isFirstInterstitialRequest = true

    /**
     * Three checks run in order (widget launch, first request, already shown); each reports an
     * error to analytics and returns, and only a call passing all three builds the unit and
     * requests a slot.
     */
    fun showInterstitial(context: Context, adUnit: String, isOpenedFromWidget: Boolean) {
        if (isOpenedFromWidget) {
            // Clearing the flag here stops the next normal call from also being treated as an app
            // start.
            isFirstInterstitialRequest = false
            analyticsReportUtil.reportAdError(
                INTERSTITIAL,
                mapPositionToName(null, INTERSTITIAL),
                null,
                "Interstitial was not shown because the app was opened from a widget"
            )
            return
        }

        if (isFirstInterstitialRequest) {
            isFirstInterstitialRequest = false
            analyticsReportUtil.reportAdError(
                INTERSTITIAL,
                mapPositionToName(null, INTERSTITIAL),
                null,
                "Interstitial was not shown because the app just started"
            )
            return
        }

        if (wasInterstitialShown) {
            analyticsReportUtil.reportAdError(
                INTERSTITIAL,
                mapPositionToName(null, INTERSTITIAL),
                null,
                "Interstitial was already shown in session"
            )
            return
        }

        // The preference defaults to true when it is missing, so real units are used unless the
        // flag has been set to false.
        val useRealAd = preferences.getBoolean(FeatureFlag.APP_REAL_ADS.key, true)
        val currentUnit = ADUNIT_PREFIX + adUnit

        val unit = if (useRealAd) currentUnit else "/YOUR_AD_NETWORK_CODE/sdktest"

        analyticsReportUtil.reportAdRequested(
            INTERSTITIAL,
            mapPositionToName(null, INTERSTITIAL)
        )

        val config = InterstitialConfig(false)
        config.adUnit = unit

        // The listener gets no container, so an empty or failed interstitial hides nothing;
        // mapPositionToName returns "overlay" for it regardless of position.
        AdaAds.getAdsInterface().createInterstitialAdSlot(context, config, true)
            .addListener(createAdSlotListener(null, INTERSTITIAL))
    }

    private fun createAdSlotListener(
        adContainer: LinearLayout?,
        adType: String,
        position: Int = 0,
    ): AdSlotListener {
        // The slot keeps the listener, so a weak reference keeps the listener from holding the
        // layout and its view tree alive; if the layout has been collected, the hide step is
        // skipped.
        val weakReference = WeakReference(adContainer)

        return object : AdSlotListener {
            override fun onAdClicked() {
                Timber.d("Ad Alliance onAdClicked Position $position")
            }

            override fun onAdClosed() {
                Timber.d("Ad Alliance onAdClosed Position $position")
            }

            // Empty and failed loads hide the container; it is made visible again when a slot is
            // next put into it.
            override fun onAdEmpty() {
                Timber.d("Ad Alliance onAdEmpty Position $position")
                weakReference.get()?.let { removeAdContainer(it) }

                analyticsReportUtil.reportAdEmpty(adType, mapPositionToName(position, adType))
            }

            override fun onAdFailedToLoad(error: String) {
                Timber.d("Ad Alliance onAdFailedToLoad $error Position $position")
                weakReference.get()?.let { removeAdContainer(it) }

                analyticsReportUtil.reportAdError(
                    adType,
                    mapPositionToName(position, adType),
                    mapErrorMessageToErrorCode(error),
                    mapErrorMessageToReadableMessage(error)
                )
            }

            override fun onAdLoaded() {
                Timber.d("Ad Alliance onAdLoaded Position $position")

                analyticsReportUtil.reportAdLoaded(adType, mapPositionToName(position, adType))

                // The flag is set only on a successful load, so an interstitial request that ends
                // empty or failed leaves later calls eligible.
                if (adType == INTERSTITIAL) {
                    wasInterstitialShown = true
                }
            }

            override fun onAdOpened() {
                Timber.d("Ad Alliance onAdOpened")
            }
        }
    }

    /**
     * Builds the full ad unit and slot config, adds the excluded sizes and stored keywords, and
     * attaches the listener; only for a position not yet cached does it register, place and load
     * the slot.
     */
    private fun initEmsAdView(
        context: Context?,
        position: Int,
        adContainer: LinearLayout,
        unitId: String?,
        newKeywords: List<String>? = null
    ) {
        if (context == null) return

        val useRealAd = preferences.getBoolean(FeatureFlag.APP_REAL_ADS.key, true)

        val currentUnit = ADUNIT_PREFIX + unitId

        val unit = if (useRealAd) currentUnit else "/YOUR_AD_NETWORK_CODE/sdktest"

        if (newKeywords != null) {
            oldKeywords = newKeywords
        }

        val config = AdSlotConfig(position, false)
        config.adUnit = unit
        // Loading is left to the explicit loadAdSlot call made after the slot is placed.
        config.load = false
        config.excludeAdSizes(disableSizes(position, unitId))

        oldKeywords?.forEach { config.addKeywords(it) }

        val bannerAd =
            AdaAds.getAdsInterface().createBannerAdSlot(context, config)
        val listener = createAdSlotListener(adContainer, BANNER, position)
        bannerAd.addListener(listener)

        // For a position that is already cached, the slot just created is not stored, placed or
        // loaded.
        if (!doesAdExist(position)) {
            analyticsReportUtil.reportAdRequested(
                BANNER,
                mapPositionToName(position)
            )
            adList.add(
                IxvaLorViewData(
                    adPosition = position,
                    bannerAdSlot = bannerAd,
                    adContainer = adContainer
                )
            )
            // Placing the slot before loading it means the container is attached and visible when
            // SDK callbacks arrive, and an empty or failed result then hides it.
            putAdIntoContainer(adContainer, bannerAd)

            AdaAds.getAdsInterface().loadAdSlot(bannerAd)
        }
    }


    /**
     * Public entry for banners: a position that already has a cached slot is moved into the given
     * container instead of being requested again.
     */
    fun createEmsAdViewForContainer(
        context: Context?,
        position: Int,
        adContainer: LinearLayout,
        unitId: String?,
        keywords: List<String>? = null
    ) {
        // Blocking focus for descendants keeps the ad's views from taking focus inside the host
        // layout.
        adContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val adView = getLoadedAd(position)

        if (adView != null) {
            putAdIntoContainer(adContainer, adView)
        } else {
            initEmsAdView(context, position, adContainer, unitId, keywords)
        }
    }

    /**
     * Clearing oldKeywords too means slots created after a reset carry only keywords passed after
     * it.
     */
    fun resetAdList() {
        oldKeywords = null
        if (adList.isNotEmpty()) {
            adList.forEach { removeChildViews(it) }
            adList.clear()
        }
    }

    /**
     * The slot is detached from whatever parent it has now, which may differ from the stored
     * container if the slot was later moved by reuse.
     */
    private fun removeChildViews(adView: IxvaLorViewData) {
        adView.adContainer?.let {
            if (it.childCount > 0) {
                it.removeAllViews()
            }

            adView.bannerAdSlot?.let { bannerAdSlot ->
                if (bannerAdSlot.parent != null) {
                    (bannerAdSlot.parent as ViewGroup).removeView(bannerAdSlot)
                }
            }
        }
    }

    /**
     * A view can have only one parent, and addView throws IllegalStateException for a view still
     * attached elsewhere, so the slot is detached first.
     */
    private fun putAdIntoContainer(
        adContainer: LinearLayout,
        bannerAdSlot: BannerAdSlot
    ) {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }

        if (bannerAdSlot.parent != null) {
            (bannerAdSlot.parent as ViewGroup).removeView(bannerAdSlot)
        }

        adContainer.addView(bannerAdSlot)
        // This undoes the GONE that removeAdContainer sets after an earlier empty or failed load.
        adContainer.visibility = View.VISIBLE
    }

    private fun removeAdContainer(adContainer: LinearLayout) {
        adContainer.removeAllViews()
        adContainer.visibility = View.GONE
    }

    private fun doesAdExist(pos: Int): Boolean {
        adList.forEach {
            if (it.adPosition != null && it.adPosition!! == pos) return true
        }
        return false
    }

    private fun getLoadedAd(pos: Int): BannerAdSlot? {
        return adList.find { it.adPosition == pos }?.bannerAdSlot
    }


    /**
     * For example, banner position 3 gives "mobile_3", a null banner position gives "mobile_null",
     * and any interstitial gives "overlay".
     */
    private fun mapPositionToName(position: Int?, adIdentifier: String? = null): String {
        if (adIdentifier == INTERSTITIAL) return "overlay"
        return "mobile_$position"
    }

    /**
     * Example: "Code: 3, Message: No fill" picks "Code: 3" and returns " 3" with its leading
     * space; with no matching entry or no colon, the result is "-1". The match is case-sensitive.
     */
    private fun mapErrorMessageToErrorCode(errorMessage: String): String {
        // Takes the text after the colon of the comma-separated entry containing "Code"
        return errorMessage.split(",")
            .firstOrNull { it.contains("Code") }?.split(":")?.getOrNull(1) ?: "-1"
    }

    /**
     * Only the part between the first and second colon is kept, so a message that itself contains
     * a colon is cut short; without a match, the result is "Unknown Error".
     */
    private fun mapErrorMessageToReadableMessage(errorMessage: String): String {
        // Takes the text after the colon of the comma-separated entry containing "Message"
        return errorMessage.split(",")
            .firstOrNull { it.contains("Message") }?.split(":")?.getOrNull(1) ?: "Unknown Error"
    }

    //Ad Alliance
    private fun disableSizes(
        position: Int,
        unitId: String?
    ): Array<AdSizeGroup> {
        // Each helper returns the size groups to exclude, so its name describes what is left: the
        // radar unit excludes the most groups, positions 1 and 2 use the mid set, and every other
        // position uses the MR set.
        return if (unitId == ADUNIT_RADAR) {
            onlySmallBanner()
        } else {
            when (position) {
                1, 2 -> {
                    onlyMidBanners()
                }
                else -> {
                    onlyMR()
                }
            }
        }
    }

    private fun onlyMR(): Array<AdSizeGroup> {
        return arrayOf(
            AdSizeGroup.BILLBOARD,
            AdSizeGroup.DESKTOP_BILLBOARD,
            AdSizeGroup.LEADERBOARD,
            AdSizeGroup.MOBILE_HALFPAGEAD
        )
    }

    private fun onlySmallBanner(): Array<AdSizeGroup> {
        return arrayOf(
            AdSizeGroup.TWO_TO_ONE,
            AdSizeGroup.RECTANGLE,
            AdSizeGroup.MOBILE_HALFPAGEAD,
            AdSizeGroup.THREE_TO_ONE,
            AdSizeGroup.BILLBOARD,
            AdSizeGroup.DESKTOP_BILLBOARD,
            AdSizeGroup.LEADERBOARD,
            AdSizeGroup.ONE_TO_ONE
        )
    }

    private fun onlyMidBanners(): Array<AdSizeGroup> {
        return arrayOf(
            AdSizeGroup.RECTANGLE,
            AdSizeGroup.DESKTOP_BILLBOARD,
            AdSizeGroup.BILLBOARD,
            AdSizeGroup.LEADERBOARD,
            AdSizeGroup.ONE_TO_ONE,
            AdSizeGroup.MOBILE_HALFPAGEAD
        )
    }

    companion object {
        const val INTERSTITIAL = "Interstitial"
        const val BANNER = "Banner"
        const val ADUNIT_PREFIX = "/YOUR_AD_NETWORK_CODE/YOUR_AD_UNIT/"

        /**
         * The forecast and profile constants have the same value, so both screens request the same
         * unit.
         */
        const val ADUNIT_FORECAST ="orte"
        const val ADUNIT_RADAR = "karte"
        const val ADUNIT_NEWS ="_default"
        const val ADUNIT_NEWS_ARTICLE ="artikel"
        const val ADUNIT_PROFILE ="orte"
        //Outbrain
        const val OUTBRAIN_WIDGET_ID = "MB_1"
        const val OUTBRAIN_WIDGET_URL =
            "https://weather-portal.example"

        const val OUTBRAIN_INSTALLATION_KEY = "YOUR_OUTBRAIN_INSTALLATION_KEY"
    }

    /**
     * Each call creates a new widget bound to the given RecyclerView; nothing here caches it.
     */
    fun createOutbrainWidget(adContainer: RecyclerView): SFWebViewWidget {
        return SFWebViewWidget(adContainer, OUTBRAIN_WIDGET_URL, OUTBRAIN_WIDGET_ID, OUTBRAIN_INSTALLATION_KEY)
    }

    /**
     * Uses the same detach-then-add steps as the banner overload but leaves the container's
     * visibility unchanged.
     */
    fun putAdIntoContainer(
        adContainer: LinearLayout,
        outbrainView: SFWebViewWidget
    ) {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }

        if (outbrainView.parent != null) {
            (outbrainView.parent as ViewGroup).removeView(outbrainView)
        }

        adContainer.addView(outbrainView)
    }


    /**
     * Maps a news list index to an ad position: 1→1, 4→2, 8→3, and any other index to 10, so only
     * the first two get mid banners from disableSizes.
     */
    fun getPositionForNewsAds(itemPosition: Int): Int {
        when (itemPosition) {
            1 -> {
                return 1
            }
            4 -> {
                return 2
            }
            8 -> {
                return 3
            }
            else -> {
                return 10
            }
        }
    }
}
