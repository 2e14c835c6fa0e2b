// Stand-in for the Ad Alliance ads SDK: the base of a header bidder that adds targeting to ad calls
// once its consent purposes are granted. No ad call is made here.
package io.ixvalor.androidads.headerbidder

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose

abstract class HeaderBidderWithConsent {
    private var active = false
    private var answerReceived = false
    private var finished = false

    fun isActive(): Boolean = active
    fun isAnswerReceived(): Boolean = answerReceived
    fun isRequestFinished(): Boolean = finished

    abstract fun appendToAdCall(builder: AdManagerAdRequest.Builder, adSizeConfigs: ArrayList<AdSizeConfig>)
    abstract fun onConsentStringReceived(consentString: String)
    abstract fun request()
    abstract fun init(config: AdSlotManagerConfig)
    abstract fun getNameOfHeaderBidder(): String
    abstract fun getRequiredPurposes(): List<Purpose>
    abstract fun getRequiredVendor(): Int?

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setAnswerReceived(received: Boolean) {
        answerReceived = received
    }

    fun requestFinished() {
        finished = true
    }
}
