/*
 * Wraps the Sourcepoint consent library for one activity. The library is built lazily on first
 * access with a GDPR-only config, and its events come back through an inner client. That client
 * shows and removes the consent view and keeps the view's bottom margin clear of the system bars.
 * It forwards layer visibility, errors and the GDPR consent to the three constructor callbacks.
 */
package de.elletec.wetter.presentation.sourcePoint

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.elletec.wetter.presentation.util.extensions.doOnApplyWindowInsets
import de.elletec.wetter.presentation.util.extensions.updateMargins
import org.json.JSONObject
import timber.log.Timber

class SourcePointConsentLibrary(
    val activity: FragmentActivity,
    private val onErrorCallback: (Throwable) -> Unit,
    private val onLayerShownCallback: (Boolean) -> Unit,
    private val onReadyCallback: (GDPRConsent?) -> Unit
) {

    /**
     * Built only on first read, and the client is attached only here, so none of the callbacks can
     * fire until something reads this property.
     */
    val sourcePointConsentLib: SpConsentLib by spConsentLibLazy {
        setActivity(this@SourcePointConsentLibrary.activity)
        setSpClient(SourcePointInnerClient())
        setSpConfig(
            config {
                setAccountId(0) // Your sp account id goes here
                setPropertyName("WETTER-APP-ANDROID") // Your sp app name goes here
                setMessageTimeout(10_000)
                setMessLanguage(MessageLanguage.GERMAN)
                setPropertyId(0) // Your sp app id goes here
                setCampaignsEnv(CampaignsEnv.PUBLIC)
                setDismissMessageOnBackPress(true)
                +CampaignType.GDPR
            }
        )
    }

    /**
     * Inner so its handlers can reach the outer callbacks and sourcePointConsentLib; reading that
     * property from here reuses the instance already built.
     */
    inner class SourcePointInnerClient : SpClient {
        override fun onMessageInactivityTimeout() {
            super.onMessageInactivityTimeout()
        }

        /**
         * @param view: the view to be hidden.
         */
        override fun onUIFinished(view: View) {
            // The visibility callback runs before the view is detached; onUIReady mirrors this,
            // reporting true before showing the view.
            onLayerShownCallback(false)
            sourcePointConsentLib.removeView(view)
        }

        /**
         * @param view: the view to be displayed.
         */
        override fun onUIReady(view: View) {
            onLayerShownCallback(true)
            sourcePointConsentLib.showView(view)

            // Reruns whenever insets are applied, lifting the view's bottom margin above the
            // system bars; any failure is logged and swallowed rather than propagated.
            view.doOnApplyWindowInsets { _, insets, _, _ ->
                try {
                    view.updateMargins(
                        bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
                    )
                } catch (e: Exception) {
                    Timber.e(e, "Failed to update padding for sourcepoint")
                }
            }
        }

        override fun onError(error: Throwable) {
            Timber.e(error, "Sourcepoint error.")
            onErrorCallback(error)
        }

        override fun onConsentReady(consent: SPConsents) {
            // Passes null when the consents carry no GDPR part, so onReadyCallback must handle a
            // missing consent.
            onReadyCallback(consent.gdpr?.consent)
        }

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            // Returns the action unchanged, so no consent action is altered here.
            return consentAction
        }

        @Deprecated(
            message = "onMessageReady callback will be removed in favor of onUIReady. " +
                "Currently this callback is disabled."
        )
        override fun onMessageReady(message: JSONObject) {}

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController
        ) {
        }

        override fun onNoIntentActivitiesFound(url: String) {}

        override fun onSpFinished(sPConsents: SPConsents) {}
    }
}
