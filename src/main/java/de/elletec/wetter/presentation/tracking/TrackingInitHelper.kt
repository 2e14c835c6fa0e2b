/*
 * Starts app tracking once at startup. It tags crash reports, starts screen-view reporting, and
 * ties Firebase Analytics, Crashlytics and Adjust collection to per-vendor consent flows. The
 * first Firebase Analytics consent value, granted or not, sets a shared flag that lets the
 * injected trackers initialize. All collectors and tracker setup run as coroutines on the injected
 * scope and dispatcher, so init returns before any of them finish.
 */
package de.elletec.wetter.presentation.tracking

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.google.firebase.installations.FirebaseInstallations
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.presentation.sourcePoint.SourcePointVendor
import de.elletec.wetter.presentation.sourcePoint.SourcePointVendorsHelper
import de.elletec.wetter.presentation.sourcePoint.vendorConsentFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class TrackingInitHelper @Inject constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val preferencesDataSource: PreferencesDataSource,
    private val sourcePointVendorsHelper: SourcePointVendorsHelper,
    private val screenViewReporting: ScreenViewReporting,
    private val trackers: Set<@JvmSuppressWildcards TrackingParent>,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Written by the analytics consent collector and read by initAnalytics. A StateFlow drops
     * repeated equal values, so the trackers are initialized only once even though every consent
     * change emits true.
     */
    private val analyticsInitialized = MutableStateFlow(false)
    /**
     * Written only inside the Adjust consent collector. It stops initSdk from running a second
     * time when consent is granted again.
     */
    private var isAdjustInitialized: Boolean = false

    /**
     * observeConsent launches before initAnalytics starts waiting, but the flag is a StateFlow
     * that keeps its last value, so the waiter still sees a true that was set earlier.
     */
    fun init() {
        setKeysInCrashlytics()
        initNielsen()
        observeConsent()
        initAnalytics()
    }

    private fun setKeysInCrashlytics() {
        Firebase.crashlytics.setCustomKeys {
            key("type", "app")
            key("isPremium", preferencesDataSource.isAppAdFree)
        }
    }

    private fun initNielsen() {
        screenViewReporting.initNielsenScreenViewTracking(context)
    }

    private fun observeConsent() {
        scope.launch(dispatcher) {
            sourcePointVendorsHelper.consentState.vendorConsentFlow(SourcePointVendor.FIREBASE_ANALYTICS).collectLatest { sourcePointConsent ->
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(sourcePointConsent)
                // Emitted for denied consent too, so the trackers start as soon as any analytics
                // decision exists.
                analyticsInitialized.tryEmit(true)
            }
        }
        scope.launch(dispatcher) {
            sourcePointVendorsHelper.consentState.vendorConsentFlow(SourcePointVendor.FIREBASE_CRASHLYTICS).collectLatest { sourcePointConsent ->
                Firebase.crashlytics.setCrashlyticsCollectionEnabled(sourcePointConsent)
            }
        }
        scope.launch(dispatcher) {
            sourcePointVendorsHelper.consentState.vendorConsentFlow(SourcePointVendor.ADJUST).collectLatest { sourcePointConsent ->
                setAdjustEnabled(sourcePointConsent)
            }
        }
    }

    private fun initAnalytics() {
        scope.launch(dispatcher) {
            analyticsInitialized.filter { it }.collectLatest {
                trackers.forEach { tracker -> tracker.init() }
            }
        }
    }

    /**
     * Grant calls initSdk and then enable. Revoke calls disable. A later grant only calls enable
     * again. A denial before any grant does nothing, because the SDK was never started.
     */
    private fun setAdjustEnabled(isGranted: Boolean) {
        if (isGranted) {
            if (!isAdjustInitialized) {
                val config = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
                config.setLogLevel(LogLevel.VERBOSE)
                config.setOnDeferredDeeplinkResponseListener { _ -> true }
                Adjust.initSdk(config)

                try {
                    // The try only catches exceptions thrown while making the request. The token
                    // itself arrives later, in the success listener.
                    FirebaseInstallations.getInstance().getToken(false).addOnSuccessListener { result ->
                        Adjust.setPushToken(result.token, context)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to set Firebase Token for Adjust.")
                }

                // Set once the token request has started, without waiting for it to finish.
                isAdjustInitialized = true
            }
            Adjust.enable()
        } else {
            if (isAdjustInitialized) {
                Adjust.disable()
            }
        }
    }
}
