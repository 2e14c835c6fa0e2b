// Stand-in for Sourcepoint's cmplibrary (SpConsentLib), which Maven Central does not serve.
// No consent server is reachable, so the stand-in acts as if no message were due: loading a
// message or the privacy manager answers at once (on the main thread) with the consents stored
// on the device (SpUtils), and none are granted until something stores them.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.sourcepoint.cmplibrary.creation.SpConfig
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.util.SpUtils

interface SpConsentLib {
    fun loadMessage(authId: String?)
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)
    fun showView(view: View)
    fun removeView(view: View)
    fun dispose()
}

internal class LocalSpConsentLib(
    private val activity: Activity,
    private val spClient: SpClient,
    val spConfig: SpConfig,
) : SpConsentLib {

    private val handler = Handler(Looper.getMainLooper())
    private var disposed = false

    var authId: String? = null
        private set

    override fun loadMessage(authId: String?) {
        this.authId = authId
        finishWithStoredConsents()
    }

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        finishWithStoredConsents()
    }

    private fun finishWithStoredConsents() {
        handler.post {
            if (disposed) return@post
            try {
                val consents = SpUtils.userConsents(activity)
                spClient.onConsentReady(consents)
                spClient.onSpFinished(consents)
            } catch (e: RuntimeException) {
                spClient.onError(e)
            }
        }
    }

    override fun showView(view: View) {
        if (view.parent == null) {
            activity.findViewById<ViewGroup>(android.R.id.content)?.addView(view)
        }
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun dispose() {
        disposed = true
        handler.removeCallbacksAndMessages(null)
    }
}
