/*
 * Places banner and interstitial ad slots from the ad SDK, and Outbrain web widgets, into screen
 * containers. Banner slots are cached in adList by position: createAdViewForContainer moves a
 * cached slot into the new container, and otherwise initAdView creates, places and loads a new
 * one. resetAdList empties that cache and the remembered keywords. An interstitial is requested
 * only after it passes a chain of checks: API level, app-start count, widget launch, first request
 * and once per session. One listener factory reports ad events to analytics and hides a banner's
 * container when its ad is empty or fails to load.
 */
package de.elletec.wetter.presentation.ads

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSizeGroup
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotListener
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.exceptions.NotInitialisedException
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AdHelperImpl @Inject constructor(
    private val context: Context,
    private val analyticsReporting: AnalyticsReporting,
    private val preferences: SharedPreferences,
    private val preferencesDataSource: PreferencesDataSource,
) : AdHelper {

    /**
     * Set in the listener's onAdLoaded for interstitials, so one successful load blocks any
     * further interstitial for the life of this singleton.
     */
    private var hasInterstitialBeenShown = false
    /**
     * Holds the last non-null keyword list, so a later call that passes null reuses it.
     * resetAdList clears it.
     */
    private var oldKeywords: List<String>? = null
    /**
     * Holds one entry per ad position, which doesAdExist and getLoadedAd look up by adPosition.
     */
    private val adList = mutableListOf<IxvaLorViewData>()
    /**
     * Cleared by the first request or by a widget launch, so only the request after that can go on
     * to the later checks.
     */
    private var isFirstInterstitialRequest = true

    override fun showInterstitial(adUnit: AdUnitType, isOpenedFromWidget: Boolean) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Timber.i("Interstitial was not shown because the API level is 35 or higher. On these devices, E2E makes interstitials unusable.")
                return
            }

            // Sums the counts in the app-starts map. An empty map or a single entry of 1 gives
            // less than 2 and returns, while a total of 2 passes.
            if (preferencesDataSource.getAppStartsMap().values.sum() < 2) {
                Timber.i("Interstitial was not shown because it was the first app session.")
                return
            }

            if (isOpenedFromWidget) {
                // A widget launch also uses up the first-request skip, so the next normal request
                // is not skipped again.
                isFirstInterstitialRequest = false
                Timber.i("Interstitial was not shown because the app was opened from a widget.")
                return
            }

            // The very first request after app start is always skipped
            if (isFirstInterstitialRequest) {
                isFirstInterstitialRequest = false
                Timber.i("Interstitial was not shown because the app just started.")
                return
            }

            if (hasInterstitialBeenShown) {
                Timber.i("Interstitial was already shown in session")
                return
            }

            // The flag defaults to true when unset, and the real id is then the prefix plus the
            // enum value, so ADUNIT_RADAR appends "karte".
            val adUnitId = if (preferences.getBoolean(FeatureFlag.APP_REAL_ADS.key, true)) {
                "$ADUNIT_PREFIX${adUnit.value}"
            } else {
                "/YOUR_NETWORK_CODE/sdktest"
            }

            val interstitialConfig = InterstitialConfig(false)
            interstitialConfig.adUnit = adUnitId
            // The slot is not stored anywhere here, and only the listener attached next reacts to
            // its events.
            val interstitialAdSlot = AdaAds.getAdsInterface().createInterstitialAdSlot(context, interstitialConfig, true)
            interstitialAdSlot.addListener(createAdSlotListener(adType = INTERSTITIAL))
        } catch (e: NotInitialisedException) {
            Timber.e(e, "Failed to initialize interstitial.")
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * The container defaults to null for interstitials, so the empty and failure callbacks only
     * touch a view for banners.
     */
    private fun createAdSlotListener(container: LinearLayout? = null, adType: String, position: Int = 0) = object : AdSlotListener {
        // The container is held weakly so that the listener, which lives as long as the ad slot,
        // does not keep a view alive after its screen is gone.
        private val weak_reference = WeakReference(container)

        override fun onAdLoaded() {
            Timber.d("Ad Alliance onAdLoaded Position $position")
            analyticsReporting.reportAdLoaded(adType, position)

            if (adType == INTERSTITIAL) {
                // The flag is set on load, not on open, so a loaded interstitial already counts as
                // shown for the session.
                hasInterstitialBeenShown = true
            }
        }

        override fun onAdEmpty() {
            Timber.d("Ad Alliance onAdEmpty Position $position")
            weak_reference.get()?.let { container ->
                removeAdContainer(container)
            }
            analyticsReporting.reportAdEmpty(adType, position)
        }

        override fun onAdFailedToLoad(error: String) {
            Timber.d("Ad Alliance onAdFailedToLoad $error Position $position")
            weak_reference.get()?.let { container ->
                removeAdContainer(container)
            }
            // The error string is parsed into a code and a message by the two mapping helpers
            // below.
            analyticsReporting.reportAdError(adType, position, mapErrorMessageToErrorCode(error), mapErrorMessageToReadableMessage(error))
        }

        override fun onAdClicked() {
            Timber.d("Ad Alliance onAdClicked Position $position")
            analyticsReporting.reportAdClicked(adType, position)
        }

        override fun onAdOpened() {
            Timber.d("Ad Alliance onAdOpened")
            if (adType == INTERSTITIAL) {
                analyticsReporting.reportAdViewed(INTERSTITIAL, null)
            }
        }

        override fun onAdClosed() {
            Timber.d("Ad Alliance onAdClosed Position $position")
        }
    }

    private fun initAdView(position: Int, adContainer: LinearLayout, unitId: AdUnitType, keywords: List<String>? = null) {
        try {
            val adUnitId = if (preferences.getBoolean(FeatureFlag.APP_REAL_ADS.key, true)) {
                "$ADUNIT_PREFIX${unitId.value}"
            } else {
                "/YOUR_NETWORK_CODE/sdktest"
            }

            // The keywords are overwritten only when non-null, so oldKeywords keeps the last list
            // that was given.
            keywords?.let { oldKeywords = keywords }

            val adSlotConfig = AdSlotConfig(position, false, false).apply {
                adUnit = adUnitId
                // With load set to false, nothing loads on creation, and loading starts only after
                // the slot is placed in its container below.
                load = false
                // disableSizes picks the size groups to exclude from its position and unit type.
                excludeAdSizes(disableSizes(position, unitId))
                oldKeywords?.forEach {
                    addKeywords(it)
                }
            }

            val bannerAdSlot = AdaAds.getAdsInterface().createBannerAdSlot(context, adSlotConfig).apply {
                addListener(createAdSlotListener(adContainer, BANNER, position))
            }

            // This keeps a second entry from being added for a position that is already in adList.
            if (!doesAdExist(position)) {
                adList.add(
                    IxvaLorViewData(
                        adPosition = position,
                        bannerAdSlot = bannerAdSlot,
                        adContainer = adContainer,
                    ),
                )
                // The slot is attached to its container before loadAdSlot, so it has a parent when
                // loading begins.
                putAdIntoContainer(adContainer, bannerAdSlot)
                AdaAds.getAdsInterface().loadAdSlot(bannerAdSlot)
            }
        } catch (e: NotInitialisedException) {
            Timber.e(e, "Failed to initialize ad banner")
            Firebase.crashlytics.recordException(e)
        }
    }

    override fun createAdViewForContainer(
        position: Int,
        adContainer: LinearLayout,
        unitId: AdUnitType,
        keywords: List<String>?,
    ): Boolean {
        // Descendants of the container cannot take focus, which keeps ad content from grabbing
        // focus inside the screen.
        adContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // The method returns false when a cached slot was moved into this container and true when
        // initAdView was called.
        val existingAd = getLoadedAd(position = position)
        existingAd?.let { ad ->
            putAdIntoContainer(adContainer, ad)
            return false
        } ?: initAdView(position, adContainer, unitId, keywords)
        return true
    }

    override fun resetAdList() {
        // Clearing the keywords means the next initAdView called without keywords adds none.
        oldKeywords = null
        if (adList.isNotEmpty()) {
            adList.forEach { adSlot ->
                removeChildViews(adSlot)
            }
            adList.clear()
        }
    }

    /**
     * Empties the container and detaches the slot from its current parent. Nothing is done when
     * the container is null.
     */
    private fun removeChildViews(adView: IxvaLorViewData) {
        adView.adContainer?.let { adContainer ->
            if (adContainer.childCount > 0) {
                adContainer.removeAllViews()
            }
            adView.bannerAdSlot?.let { ad ->
                if (ad.parent != null) (ad.parent as ViewGroup).removeView(ad)
            }
        }
    }

    private fun putAdIntoContainer(adContainer: LinearLayout, bannerAdSlot: BannerAdSlot) {
        if (adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }
        // A view can have only one parent, so the slot is detached first, because addView would
        // throw on a view that still has one.
        if (bannerAdSlot.parent != null) (bannerAdSlot.parent as ViewGroup).removeView(bannerAdSlot)
        adContainer.addView(bannerAdSlot)
        adContainer.visibility = View.VISIBLE
    }

    internal fun removeAdContainer(adContainer: LinearLayout) {
        adContainer.removeAllViews()
        // GONE makes the empty container take no layout space.
        adContainer.visibility = View.GONE
    }

    private fun doesAdExist(pos: Int): Boolean {
        if (adList.isEmpty()) {
            return false
        }
        for (ad in adList) {
            if (ad.adPosition != null && ad.adPosition == pos) {
                return true
            }
        }
        return false
    }

    private fun getLoadedAd(position: Int): BannerAdSlot? {
        val adView = adList.find { it.adPosition == position }
        return adView?.bannerAdSlot
    }

    /**
     * Splits on commas, takes the first part that contains "Code" and returns the text after its
     * first colon. "Code: 3, Message: x" gives " 3" with the space kept, and with no such part the
     * result is "-1".
     */
    internal fun mapErrorMessageToErrorCode(errorMessage: String): String {
        return errorMessage.split(",").firstOrNull { it.contains("Code") }?.split(":")?.getOrNull(1) ?: "-1"
    }

    /**
     * Works the same way as the code lookup: "Code: 3, Message: x" gives " x". Text after a second
     * colon is dropped, and with no match the result is "Unknown Error".
     */
    internal fun mapErrorMessageToReadableMessage(errorMessage: String): String {
        return errorMessage.split(",").firstOrNull { it.contains("Message") }?.split(":")?.getOrNull(1) ?: "Unknown Error"
    }

    /**
     * The returned array is passed to excludeAdSizes, so it lists the groups to exclude. Radar
     * excludes 11 groups, position 2 excludes 6, and any other position excludes 7.
     */
    private fun disableSizes(position: Int, unitId: AdUnitType): Array<AdSizeGroup> {
        return if (unitId == AdUnitType.ADUNIT_RADAR) {
            allowSmallSizes()
        } else {
            if (position == 2) allowMostSizes() else allowMidSizes()
        }
    }

    private fun allowMostSizes(): Array<AdSizeGroup> =
        arrayOf(
            AdSizeGroup.OUTSTREAM,
            AdSizeGroup.NOT_AUTONATIVE,
            AdSizeGroup.MOBILE_HALFPAGEAD,
            AdSizeGroup.BILLBOARD,
            AdSizeGroup.DESKTOP_BILLBOARD,
            AdSizeGroup.LEADERBOARD,
        )

    private fun allowMidSizes(): Array<AdSizeGroup> =
        arrayOf(
            AdSizeGroup.OUTSTREAM,
            AdSizeGroup.NOT_AUTONATIVE,
            AdSizeGroup.MOBILE_HALFPAGEAD,
            AdSizeGroup.MOBILE_PREMIUM_RECTANGLE,
            AdSizeGroup.DESKTOP_BILLBOARD,
            AdSizeGroup.BILLBOARD,
            AdSizeGroup.LEADERBOARD,
        )

    private fun allowSmallSizes(): Array<AdSizeGroup> =
        arrayOf(
            AdSizeGroup.OUTSTREAM,
            AdSizeGroup.NOT_AUTONATIVE,
            AdSizeGroup.MOBILE_HALFPAGEAD,
            AdSizeGroup.MOBILE_PREMIUM_RECTANGLE,
            AdSizeGroup.TWO_TO_ONE,
            AdSizeGroup.RECTANGLE,
            AdSizeGroup.THREE_TO_ONE,
            AdSizeGroup.ONE_TO_ONE,
            AdSizeGroup.DESKTOP_BILLBOARD,
            AdSizeGroup.BILLBOARD,
            AdSizeGroup.LEADERBOARD,
        )

    /**
     * Only widgetId varies, while the URL and installation key come from the companion constants.
     */
    override fun createOutbrainWidget(adContainer: ViewGroup, widgetId: String): SFWebViewWidget =
        SFWebViewWidget(
            adContainer,
            OUTBRAIN_WIDGET_URL,
            widgetId,
            OUTBRAIN_INSTALLATION_KEY,
        )

    override fun putAdIntoContainer(adContainer: LinearLayout, outbrainView: SFWebViewWidget) {
        // The widget is added only when the container is empty and the widget has no parent, so
        // repeated calls neither duplicate it nor throw.
        if (adContainer.childCount == 0 && outbrainView.parent == null) {
            adContainer.addView(outbrainView)
        }
    }

    /**
     * The fields are nullable and mutable, but this class always constructs the object with all
     * three set.
     */
    data class IxvaLorViewData(
        var adPosition: Int?,
        var bannerAdSlot: BannerAdSlot?,
        var adContainer: LinearLayout?,
    )

    /**
     * ADUNIT_FORECAST and ADUNIT_PROFILE share a value, so both resolve to the same unit id.
     */
    enum class AdUnitType(val value: String) {
        ADUNIT_FORECAST("orte"),
        ADUNIT_RADAR("karte"),
        ADUNIT_PROFILE("orte"),
        ADUNIT_NEWS("_default"),
    }

    companion object {
        /**
         * BANNER and INTERSTITIAL are the adType strings sent to analytics and compared in the
         * listener.
         */
        const val BANNER = "Banner"
        const val INTERSTITIAL = "Interstitial"
        const val ADUNIT_PREFIX = "/YOUR_NETWORK_CODE/example_app_and/"
        const val OUTBRAIN_WIDGET_ID_NEWS = "MB_2"
        const val OUTBRAIN_WIDGET_ID_LOCATION = "MB_1"
        const val OUTBRAIN_WIDGET_URL = "https://weather-portal.example"
        const val OUTBRAIN_INSTALLATION_KEY = "YOUR_OUTBRAIN_INSTALLATION_KEY"
    }
}
