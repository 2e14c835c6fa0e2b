/*
 * Wraps the Sourcepoint consent library for one activity. It loads the GDPR message or the privacy
 * manager, shows and removes the library's view, and turns vendor grants into switches for
 * Firebase Analytics, Adjust, Crashlytics and NetId. The init block fills the injected fields from
 * the activity's app component, so that must happen before any method reads them. Consent arrives
 * in two ways: the inner client's callback saves new consent to Room and preferences and applies
 * it at once, while handleConsent reads saved grants back and applies them, first wiping
 * everything when the stored library version differs. Library errors reset saved consent but still
 * fire the ready callback.
 */
package de.elletec.wetter.presentation.sourcePoint

import android.app.Activity
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.util.SpUtils
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource
import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom
import de.elletec.wetter.presentation.netId.NetId
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.util.extensions.areAllGranted
import de.elletec.wetter.presentation.util.extensions.doOnApplyWindowInsets
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.util.extensions.isGranted
import de.elletec.wetter.presentation.util.extensions.updateMargins
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Built only through create. The activity is supplied as a function that is called at each point
 * of use.
 */
@Suppress("TooManyFunctions")
class SourcePointHelper private constructor(
    private val parentActivity: () -> Activity,
    private val onViewVisibilityChanged: ((Boolean) -> Unit)?,
    private val onReadyCallback: (() -> Unit)?,
) {

    companion object {

        const val SOURCE_POINT_ACCOUNT_ID = 1239
        const val SOURCE_POINT_PROPERTY_NAME = "WETTER-APP-ANDROID"
        const val SOURCE_POINT_MESSAGE_TIMEOUT = 10_000L
        const val SOURCE_POINT_PROPERTY_ID = 10_104
        const val SOURCE_POINT_PM_ID = "177108"
        /**
         * Compared with the version stored in preferences. Changing this value makes the next
         * handleConsent wipe all saved consent.
         */
        const val CURRENT_SOURCEPOINT_VERSION = "7.4.0"

        /**
         * Both callbacks are optional and are skipped when null, so callers can pass only the
         * activity provider.
         */
        fun create(
            onViewVisibilityChanged: ((Boolean) -> Unit)? = null,
            onReadyCallback: (() -> Unit)? = null,
            parentActivity: () -> Activity,
        ): SourcePointHelper {
            return SourcePointHelper(
                parentActivity = parentActivity,
                onViewVisibilityChanged = onViewVisibilityChanged,
                onReadyCallback = onReadyCallback,
            )
        }
    }

    /**
     * Set by the init block. If getAppComponent returns null, nothing is injected and the first
     * read of any of these fields throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var netId: NetId

    @Inject
    lateinit var dispatcher: CoroutineDispatcher

    @Inject
    lateinit var sourcePointRoomDataSource: SourcePointRoomDataSource

    @Inject
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    @Inject
    lateinit var screenViewReporting: ScreenViewReporting

    /**
     * Created on first access, which binds the activity and inner client then; dispose also
     * triggers creation if nothing touched it before. Only the GDPR campaign is registered.
     */
    private val sourcePointConsentLib: SpConsentLib by spConsentLibLazy {
        activity = parentActivity()
        spClient = SourcePointInnerClient()
        spConfig = config {
            accountId = SOURCE_POINT_ACCOUNT_ID
            propertyName = SOURCE_POINT_PROPERTY_NAME
            messageTimeout = SOURCE_POINT_MESSAGE_TIMEOUT
            messLanguage = MessageLanguage.GERMAN
            propertyId = SOURCE_POINT_PROPERTY_ID
            campaignsEnv = CampaignsEnv.PUBLIC
            + CampaignType.GDPR
        }
    }

    /**
     * Any difference counts, not only a newer version.
     */
    private val isReconsentAfterUpdateRequired: Boolean
        get() = preferencesDataSource.sourcePointVersion != CURRENT_SOURCEPOINT_VERSION

    init {
        parentActivity().getAppComponent()?.inject(this)
    }

    fun loadMessage() {
        // Read on every call, so an auth id reset done in handleConsent applies to the next load.
        val authId = preferencesDataSource.getSourcePointAuthId()
        sourcePointConsentLib.loadMessage(authId)
    }

    fun showSourcePointPrivacyManager() {
        sourcePointConsentLib.loadPrivacyManager(SOURCE_POINT_PM_ID, PMTab.PURPOSES, CampaignType.GDPR)
    }

    /**
     * Runs on the injected dispatcher. Library data, saved grants and the auth id are cleared, and
     * the new version is stored, before the grants are read back, so the grants then reflect the
     * cleared state. Exceptions are logged and swallowed. If a step fails before the version is
     * stored, the wipe runs again on the next call.
     */
    suspend fun handleConsent() {
        withContext(dispatcher) {
            try {
                // A changed Sourcepoint version requires the user to consent again
                if (isReconsentAfterUpdateRequired) {
                    SpUtils.clearAllData(parentActivity())
                    resetConsent()
                    preferencesDataSource.resetSourcePointAuthId()
                    preferencesDataSource.sourcePointVersion = CURRENT_SOURCEPOINT_VERSION
                }
                val sourcePointVendorGrants = sourcePointRoomDataSource.getSourcePointVendorGrants()
                handleConsent(sourcePointVendorGrants)
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to handle consent.")
            }
        }
    }

    fun dispose() {
        sourcePointConsentLib.dispose()
    }

    /**
     * Clears both Room tables and blanks the consent string. The auth id and stored version are
     * left untouched.
     */
    private suspend fun resetConsent() {
        sourcePointRoomDataSource.resetSourcePointAcceptedVendors()
        sourcePointRoomDataSource.resetSourcePointVendorGrants()
        preferencesDataSource.sourcePointConsentString = ""
    }

    /**
     * Grants are always replaced. Accepted categories are replaced only when non-null, so a null
     * list keeps the previous accepted vendors.
     */
    private suspend fun saveConsent(consent: GDPRConsent) {
        sourcePointRoomDataSource.replaceSourcePointVendorGrants(consent.grants)
        consent.acceptedCategories?.let { vendors ->
            sourcePointRoomDataSource.replaceSourcePointAcceptedVendors(vendors)
        }
        preferencesDataSource.sourcePointConsentString = consent.euconsent
    }

    /**
     * Analytics turns on if either Firebase id is granted, so a user who granted only the old id
     * still has analytics enabled. Adjust follows GOOGLE_ATP, Crashlytics follows its own id, and
     * NetId uses areAllGranted over netIdVendors. All steps share one catch, so an exception from
     * one SDK call skips the switches after it.
     */
    private fun handleConsent(vendorGrants: List<SourcePointVendorGrantsRoom>) {
        try {
            val consentFirebaseOld = vendorGrants.isGranted(SourcePointVendors.FIREBASE_ID_OLD)
            val consentFirebaseAnalytics = vendorGrants.isGranted(SourcePointVendors.FIREBASE_ANALYTICS_ID)
            val consentGoogleAtp = vendorGrants.isGranted(SourcePointVendors.GOOGLE_ATP)
            val consentFirebaseCrashlytics = vendorGrants.isGranted(SourcePointVendors.FIREBASE_CRASHLYTICS_ID)
            val consentNetId = vendorGrants.areAllGranted(SourcePointVendors.netIdVendors)

            FirebaseAnalytics.getInstance(parentActivity().applicationContext)
                .setAnalyticsCollectionEnabled(consentFirebaseAnalytics || consentFirebaseOld)

            if (consentGoogleAtp) {
                Adjust.enable()
            } else {
                Adjust.disable()
            }

            Firebase.crashlytics.setCrashlyticsCollectionEnabled(consentFirebaseCrashlytics)

            netId.setSourcePointVendorsAcceptance(consentNetId)
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to handle consent.")
        }
    }

    /**
     * Keys matching the grant map's vendor ids. The first four are checked one by one; the private
     * ones are used only through netIdVendors.
     */
    object SourcePointVendors {
        const val FIREBASE_ID_OLD = "5ee9e9b4182da52f42468bb8"
        const val FIREBASE_ANALYTICS_ID = "6437af0c1c7eae0663c90244"
        const val GOOGLE_ATP = "5f1b2fbeb8e05c306d7249ec"
        const val FIREBASE_CRASHLYTICS_ID = "5e68f9f669e7a93e0b25906d"

        private const val ONE_PLUS_X_AG = "5eec8924b8e05c69980ea9d3"
        private const val ACTIVE_AGENT = "5eb559d0b8e05c111d01b4e6"
        private const val AD_FORM_AS = "5e7ced57b8e05c5a7d171cda"
        private const val AD_ALLIANCE = "5f117326b8e05c109c2b84d1"
        private const val XANDR = "5e7ced57b8e05c4854221bba"
        private const val CRITEO_SA = "5e98e7f1b8e05c111d01b462"
        private const val OUTBRAIN = "5e7ced57b8e05c485246ccde"
        private const val RTL_INTERACTIVE = "5ebe70ceb8e05c43446e7fc9"
        private const val TRADE_DESK = "5e865b36b8e05c48537f60a7"
        private const val YIELDLAB = "5ee34ea5b8e05c164d21c78c"

        /**
         * The ten ids passed to areAllGranted for the NetId decision.
         */
        val netIdVendors = listOf(
            ONE_PLUS_X_AG,
            ACTIVE_AGENT,
            AD_ALLIANCE,
            AD_FORM_AS,
            CRITEO_SA,
            OUTBRAIN,
            RTL_INTERACTIVE,
            TRADE_DESK,
            XANDR,
            YIELDLAB,
        )
    }

    /**
     * Inner so it can reach the helper's injected fields, callbacks and consent library. The
     * library invokes these methods as its consent UI progresses.
     */
    inner class SourcePointInnerClient : SpClient {

        /**
         * The save is launched and not awaited. The grants are therefore applied straight from the
         * library's consent, not from Room, which may not hold them yet. The ready callback fires
         * even when there is no GDPR consent.
         */
        override fun onConsentReady(consent: SPConsents) {
            consent.gdpr?.consent?.let { gdprConsent ->
                coroutineScope.launch {
                    saveConsent(gdprConsent)
                }
                // Converts each entry to the Room grant type, keyed by vendor id, so the same
                // handleConsent serves both this callback and the database path.
                val vendorsGrants = gdprConsent.grants.map { grantEntry ->
                    SourcePointVendorGrantsRoom(
                        id = grantEntry.key,
                        granted = grantEntry.value.granted,
                    )
                }
                handleConsent(vendorGrants = vendorsGrants)
            }
            onReadyCallback?.invoke()
        }

        /**
         * Returns the action unchanged, so the library proceeds with the user's choice as given.
         */
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            return consentAction
        }

        /**
         * These library events need no handling here.
         */
        override fun onNoIntentActivitiesFound(url: String) {}

        override fun onSpFinished(sPConsents: SPConsents) {}

        @Deprecated("onMessageReady callback will be removed in favor of onUIReady. Currently this callback is disabled.")
        override fun onMessageReady(message: JSONObject) {}

        override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {}

        /**
         * Takes the finished view off the screen and reports it hidden.
         */
        override fun onUIFinished(view: View) {
            sourcePointConsentLib.removeView(view)
            onViewVisibilityChanged?.invoke(false)
        }

        /**
         * Shows the view, then sets its margins to the system-bar insets so it clears the status
         * and navigation bars. For example, insets of top 63 and bottom 126 become margins of 63
         * and 126.
         */
        override fun onUIReady(view: View) {
            sourcePointConsentLib.showView(view)
            view.doOnApplyWindowInsets { _, windowInsets, _, _ ->
                try {
                    val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    view.updateMargins(
                        top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                        bottom = bottomInset,
                    )
                } catch (exception: Exception) {
                    Timber.e(exception, "Failed to update padding for sourcepoint")
                }
            }
            onViewVisibilityChanged?.invoke(true)
        }

        /**
         * Fires the ready callback first so waiting callers continue despite the failure. It then
         * clears saved consent in the background; the library's own data and the auth id stay as
         * they are.
         */
        override fun onError(error: Throwable) {
            onReadyCallback?.invoke()
            Timber.e(error, "Sourcepoint error.")
            coroutineScope.launch {
                resetConsent()
            }
        }
    }
}
