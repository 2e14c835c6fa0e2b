// Stand-in for the Ad Alliance ads SDK (io.ixvalor.androidads): no ad server is reached here, every
// slot reports that no ad was delivered.
package io.ixvalor.androidads

import android.content.Context
import io.ixvalor.androidads.adslots.AdSlot
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.exceptions.NotInitialisedException

/**
 * setup, enableConsentManager and setNetId only keep their arguments in fields that no ad call
 * here reads, unlike the SDK, which uses its setup, consent and netID for the ads it requests.
 */
object AdaAds {
    private val adsInterface = AdsInterface()

    @JvmStatic
    fun getAdsInterface(): AdsInterface = adsInterface

    class AdsInterface internal constructor() {
        var config: AdSlotManagerConfig? = null
            private set
        var consentManagerEnabled = false
            private set
        var netId: List<String>? = null
            private set

        fun setup(config: AdSlotManagerConfig) {
            this.config = config
        }

        fun enableConsentManager() {
            consentManagerEnabled = true
        }

        fun setNetId(domain: String, timestamp: String, tappId: String, tpId: String, url: String) {
            netId = listOf(domain, timestamp, tappId, tpId, url)
        }

        fun createBannerAdSlot(context: Context, config: AdSlotConfig): BannerAdSlot {
            checkSetup()
            return BannerAdSlot(context, config)
        }

        fun createInterstitialAdSlot(context: Context, config: InterstitialConfig, load: Boolean): InterstitialAdSlot {
            checkSetup()
            return InterstitialAdSlot(config).also { if (load) loadAdSlot(it) }
        }

        /** No ad is served: the slot's listeners hear that the slot stays empty. */
        fun loadAdSlot(slot: AdSlot) {
            slot.reportEmpty()
        }

        private fun checkSetup() {
            if (config == null) throw NotInitialisedException("AdaAds is not set up")
        }
    }
}
