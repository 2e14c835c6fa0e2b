/*
 * Boots the app's process-wide services in onCreate. It starts Firebase and a performance trace,
 * gives WebView a separate data directory in secondary processes, then builds the Dagger graph and
 * injects the data sources and reporting objects that later steps read. Stored consent grants are
 * loaded on IO while the main thread waits, and they switch Analytics, Crashlytics collection and
 * Adjust on or off before the remaining setup runs. The class also supplies WorkManager's
 * configuration, forwards player error reports to Crashlytics, and registers activity callbacks
 * that pause and resume Adjust and refresh user properties.
 */
package de.elletec.wetter

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import de.cyletra.player.basic.ui.PlayerBasicUIApp
import de.cyletra.vp2gen.PlayerApplication
import de.cyletra.vp2gen.model.meta.BugsnagCallback
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource
import de.elletec.wetter.di.component.AppComponent
import de.elletec.wetter.di.component.DaggerAppComponent
import de.elletec.wetter.di.module.AppModule
import de.elletec.wetter.presentation.tracking.ScreenViewReportingImpl
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import de.elletec.wetter.presentation.util.extensions.isGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import timber.log.Timber
import javax.inject.Inject

/**
 * Implements Configuration.Provider so WorkManager can take its settings from
 * workManagerConfiguration, and implements the player callbacks overridden below.
 */
class WeatherApplication : Application(), Configuration.Provider, PlayerApplication, BugsnagCallback {

    companion object {
        @Suppress("DEPRECATION")
        @Deprecated("")
        var app: WeatherApplication? = null
            private set
    }

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var sourcePointRoomDataSource: SourcePointRoomDataSource

    @Inject
    lateinit var screenViewReporting: ScreenViewReportingImpl

    @Inject
    lateinit var userPropertiesReporting: UserPropertiesReporting

    /**
     * The graph is built once, on first access, which happens at the inject call in onCreate;
     * AppModule receives this application.
     */
    val appComponent: AppComponent by lazy {
        DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
    }
    /**
     * Runs on the IO dispatcher and is not cancelled in this class, so it lasts as long as the
     * process.
     */
    private val applicationScope = CoroutineScope(Job() + Dispatchers.IO)

    override fun onCreate() {
        // Where the host has not run FirebaseInitProvider (Robolectric), Firebase starts here; else this returns it.
        FirebaseApp.initializeApp(this)
        val trace = FirebasePerformance.startTrace("WeatherApplication_onCreate")
        // From API 28 a WebView data directory cannot be shared between processes, so any process
        // whose name differs from the package name gets its own suffix before it can use a
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val process = getProcessName()
            if (applicationContext.packageName != process) WebView.setDataDirectorySuffix(process)
        }
        super.onCreate()
        app = this

        // Must run before setupReporting and the consent step, because both read lateinit fields
        // that throw UninitializedPropertyAccessException until injected.
        appComponent.inject(this)

        setupReporting()

        // The main thread waits here until the grants are read, so collection flags and Adjust
        // state are set before the player, Crashlytics keys and screen tracking start.
        runBlocking(Dispatchers.IO) {
            handleSourcePointConsent()
        }
        setFirebaseToken()
        initPlayer()
        registerActivityLifecycleCallbacks(DefaultLifecycleCallbacks())
        initCrashlytics()
        initNielsen()
        trace.stop()
    }

    /**
     * Applies the stored SourcePoint vendor grants to Firebase Analytics, Crashlytics and Adjust.
     */
    private suspend fun handleSourcePointConsent() {
        // Get SourcePoint content
        val sourcePointDatabaseModels = sourcePointRoomDataSource.getSourcePointVendorGrants()
        // Set Google Analytics and Crashlytics
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(sourcePointDatabaseModels.isGranted("6437af0c1c7eae0663c90244"))
        // Each flag comes from a single vendor ID's grant; this runs only in onCreate, so a
        // changed grant takes effect on the next process start.
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(sourcePointDatabaseModels.isGranted("5e68f9f669e7a93e0b25906d"))
        // Initialize Adjust
        initAdjustSDK(sourcePointDatabaseModels.isGranted("5f1b2fbeb8e05c306d7249ec"))
    }

    private fun setFirebaseToken() {
        try {
            // The token arrives asynchronously and is stored only on success; the catch covers
            // only exceptions thrown while obtaining the instance or the task.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String ->
                preferencesDataSource.firebaseToken = token
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to set Firebase Token.")
        }
    }

    override suspend fun onPlayerAccessTokenRequested(): String {
        return ""
    }

    /**
     * Keeps WorkManager's JobScheduler job IDs within 30000 to 50000 so they do not collide with
     * other JobScheduler IDs the app uses.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setJobSchedulerJobIdRange(30000, 50000)
            .build()

    private fun setupReporting() {
        // Observing the process lifecycle delivers app-wide foreground and background events
        // rather than per-activity ones.
        ProcessLifecycleOwner.get().lifecycle.addObserver(screenViewReporting)
    }

    private fun initPlayer() {
        val playerClient = PlayerClient(
            "rtldigitalnews",
            "wetter",
            "wetter"
        )
        PlayerBasicUIApp.initialize(
            this, listOf(playerClient)
        )
    }

    /**
     * Sets the Crashlytics custom keys for the app type and the premium state.
     */
    private fun initCrashlytics() {
        // isPremium is read once at startup, so a later change to the ad-free state is not
        // reflected unless these keys are set again.
        Firebase.crashlytics.setCustomKeys {
            key("type", "app")
            key("isPremium", preferencesDataSource.isAppAdFree)
        }
    }

    @Throws(JSONException::class)
    private fun initNielsen() {
        screenViewReporting.initNielsenScreenViewTracking(this)
    }

    /**
     * The SDK is always initialized, and consent only enables or disables it afterwards.
     * getToken(false) reuses the cached installation token unless it has expired.
     */
    private fun initAdjustSDK(isEnabled: Boolean) {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)
        // Returning true lets Adjust open a deferred deep link itself.
        config.setOnDeferredDeeplinkResponseListener { true }
        Adjust.initSdk(config)
        if (isEnabled) Adjust.enable() else Adjust.disable()
        try {
            FirebaseInstallations.getInstance().getToken(false).addOnSuccessListener { result ->
                Adjust.setPushToken(result.token, applicationContext)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to set Firebase Token for Adjust.")
        }
    }

    override fun leaveBreadcrumb(message: String) {
        super.leaveBreadcrumb(message)
        // Breadcrumbs are additionally logged at error level, so they appear in the log output.
        Timber.e(message)
    }

    override fun addToTab(tab: String?, key: String?, data: String?) {
        super.addToTab(tab, key, data)
    }

    /**
     * Tags the report with info ("-" when null) and origin "bugsnag", then records it as a
     * non-fatal. Crashlytics keeps these keys, so they also appear on later reports.
     */
    override fun report(exception: Throwable, info: String?) {
        super.report(exception, info)
        Timber.e(exception, "Reported Bugsnag error.")
        val customAttributes = CustomKeysAndValues.Builder()
            .putString("info", info ?: "-")
            .putString("origin", "bugsnag")
            .build()
        Firebase.crashlytics.setCustomKeys(customAttributes)
        Firebase.crashlytics.recordException(exception)
    }

    var symbolOverride: String? = null

    /**
     * Pairs Adjust.onResume and Adjust.onPause across every activity so Adjust can track sessions.
     * The remaining callbacks are intentionally empty.
     */
    private inner class DefaultLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
            // Runs on IO so reporting user properties does not delay the activity's resume.
            applicationScope.launch {
                userPropertiesReporting.setNecessaryUserProperties(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }
}
