/*
 * Hosts the app's main screen: it holds the splash screen until the location state is settled,
 * connects the bottom navigation bar to a NavController, and routes launch intents from widgets,
 * shortcuts and deep links to the right destination. onCreate sets things up in a fixed order:
 * splash screen, dependency injection, content view, navigation, then intent handling, whose
 * FromIntentAction result decides whether the app-start prompts and the consent flow run. Widget
 * clicks pass through the view model as a pending action that handleIncomingIntent reads and
 * onDestinationChanged clears. Lifecycle callbacks hand over and release the location-resolution
 * launcher, and release the in-app update, netId and consent helpers.
 */
package de.elletec.wetter.presentation.activities

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.OutbrainException
import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.databinding.ActivityHomeBinding
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase
import de.elletec.wetter.presentation.forecast.LocationViewpagerFragmentDirections
import de.elletec.wetter.presentation.more.billing.BillingFragmentArgs
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.navigation.navigateGloballySafely
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.netId.NetId
import de.elletec.wetter.presentation.radar.RadarFragmentArgs
import de.elletec.wetter.presentation.shared.dialogs.AppFeedbackDialogFragment
import de.elletec.wetter.presentation.shared.dialogs.AppRatingDialogFragment
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.sourcePoint.SourcePointHelper
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.tracking.AnalyticsReportingImpl
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.setDefaultStyle
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.WidgetAlarmManager
import de.elletec.wetter.service.widget.PeriodicWidgetUpdater
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.maplibre.android.MapLibre
import timber.log.Timber

/**
 * Most injected fields are only read after activityComponent().inject(this) in onCreate, so
 * reading them earlier, for example from a field initializer, throws
 * UninitializedPropertyAccessException.
 */
class HomeActivity : WeatherAppActivity() {
    companion object {
        /**
         * Fade duration in milliseconds for showing and hiding the bottom navigation bar; the hide
         * path sets GONE only after this much time.
         */
        private const val BOTTOM_NAVIGATION_ANIMATION_DURATION = 300L
        /**
         * Number of app starts in the current version needed before the rating dialog may appear;
         * compared with >=, so the third start qualifies.
         */
        private const val MIN_APP_STARTS_APP_REVIEW = 3
        const val WEAR_SYNC_WORKER = "WEAR_SYNC_WORKER"
        const val BACKGROUND_LOCATION_WORKER = "BACKGROUND_LOCATION_WORKER"
        /**
         * Used both as key and value: a launch counts as a search request only when the extra's
         * string equals this same constant.
         */
        const val ACTIVATE_SEARCH_SCREEN = "ACTIVATE_SEARCH_SCREEN"
        /**
         * Widget click extras: the click-surface extra holds an Int that
         * WidgetClickActions.fromExtras turns into a click action, and the location extra holds a
         * LocationKey db value.
         */
        const val WIDGET_EXTRA_CLICK_SURFACE = "WIDGET_EXTRA_CLICK_SURFACE"
        const val WIDGET_EXTRA_CLICK_SURFACE_HOUR = "WIDGET_EXTRA_CLICK_SURFACE_HOUR"
        const val WIDGET_EXTRA_CLICK_SURFACE_DAY = "WIDGET_EXTRA_CLICK_SURFACE_DAY"
        const val WIDGET_EXTRA_CLICK_SURFACE_ARTICLE = "WIDGET_EXTRA_CLICK_SURFACE_ARTICLE"
        const val WIDGET_LOCATION_ID = "widget_location_id"
    }

    /**
     * Used only by deleteOldTxtCache to move file deletion off the main thread.
     */
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var getLeadingLocationUseCase: GetLeadingLocationUseCase

    @Inject
    lateinit var getMostRecentArticleUseCase: GetMostRecentArticleUseCase

    @Inject
    lateinit var getDayBoxUseCase: GetExtendedDayBoxUseCase

    @Inject
    lateinit var getCurrentConditionUseCase: GetCurrentConditionUseCase

    @Inject
    lateinit var getYesterdayConditionUseCase: GetYesterdayConditionUseCase

    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var getRainCastUseCase: GetRainCastUseCase

    @Inject
    lateinit var currentLocationDataSource: CurrentLocationDataSource

    @Inject
    lateinit var sourcePointReadyViewModelFactory: SourcePointReadyViewModel.SourcePointReadyViewModelFactory

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var featureFlagUtils: FeatureFlagUtils

    lateinit var binding: ActivityHomeBinding

    @Inject
    lateinit var appStartActions: AppStartActions

    /**
     * Created lazily on first access, so homeViewModelFactory must be injected before anything
     * reads viewModel; onCreate injects before the first read.
     */
    internal val viewModel by viewModels<HomeActivityViewModel> { homeViewModelFactory }

    /**
     * Assigned in onCreate before super.onCreate; setIsSplashScreenShown reads it, so it must not
     * be called earlier.
     */
    lateinit var splashScreen: SplashScreen

    /**
     * Set in setupNavigation; the back-press callback wraps its use in runCatching, while the
     * other methods assume it is initialised.
     */
    private lateinit var navController: NavController

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var netId: NetId

    private val sourcePointReadyViewModel by viewModels<SourcePointReadyViewModel> { sourcePointReadyViewModelFactory }

    /**
     * Null until the end of onCreate, hence the safe calls in onResume and onDestroy.
     */
    private var inAppUpdate: InAppUpdate? = null

    /**
     * Registered as a field initializer because activity result launchers have to be registered
     * before the activity reaches STARTED. onResume hands it to currentLocationDataSource; when
     * the user cancels the system dialog, the current location is deleted.
     */
    private val resolveLocationProblemResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                viewModel.deleteCurrentLocationAndShow()
            }
        }

    /**
     * Enabled from the start, so it replaces the default back handling on every destination.
     */
    private val backPressOnTopLevelNavDestinationCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Runs on every back press, before any navigation decision.
                viewModel.checkHasLocations()

                // Any exception in the block, such as navController not yet initialised, is
                // swallowed and the back press is then ignored.
                kotlin.runCatching {
                    val currentDestination = navController.currentDestination

                    if (
                        currentDestination != null &&
                        currentDestination.id == navController.graph.startDestinationId
                    ) {
                        // At the graph's start destination, a graph id different from the home
                        // tab's menu id makes back select the home tab item and stop there; with
                        // matching ids the activity finishes instead.
                        if (navController.graph.id != NavigationTab.HOME.menuId) {
                            binding.navigationView.selectedItemId =
                                NavigationTab.HOME.menuId
                            return
                        }
                        finish()
                        return
                    }

                    // Any destination other than the start destination just pops one entry.
                    navController.popBackStack()
                }
            }
        }

    /**
     * The grant result is ignored; nothing reacts to it here.
     */
    private val pushNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Lazy, so the helper is built on first use: normally in the RESUMED consent job, otherwise by
     * the dispose call in onDestroy. Its ready callback marks SourcePoint as ready in
     * sourcePointReadyViewModel.
     */
    private val sourcePointHelper: SourcePointHelper by lazy {
        SourcePointHelper.create(
            onReadyCallback = { sourcePointReadyViewModel.setSourcePointReady(true) },
            parentActivity = { this },
        )
    }

    /**
     * Created with the activity and started and stopped by setIsSplashScreenShown; the local trace
     * in onCreate shadows this name.
     */
    private val myTrace: Trace = Firebase.performance.newTrace("splash_screen_duration")

    /**
     * The keep-on-screen lambda captures keep, so each call replaces the earlier condition;
     * calling with false lets the splash screen go away on its next check.
     */
    fun setIsSplashScreenShown(keep: Boolean) {
        if (keep) {
            myTrace.start()
        } else {
            myTrace.stop()
        }
        splashScreen.setKeepOnScreenCondition { keep }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Covers onCreate only; it shadows the splash-screen field, so the stop at the end of
        // onCreate affects only this trace.
        val myTrace = FirebasePerformance.startTrace("HomeActivity_onCreate")
        // installSplashScreen has to be called before super.onCreate, as the splash screen library
        // requires.
        splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)

        // Injection comes before any access to viewModel, the data sources or the helpers used
        // below.
        activityComponent().inject(this)

        setContentView(binding.root)

        // While RESUMED the analytics overlay flag is collected; collectLatest cancels work for a
        // stale value when a newer one arrives.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            preferencesDataSource.getAnalyticsOverlayActiveFlow().collectLatest(
                HideAnalyticsOverlay(this@HomeActivity),
            )
        }

        binding.analyticsOverlay.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, tying
            // the overlay to this activity.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val state = viewModel.trackingDataFlow.collectAsStateWithLifecycle()
                WeatherAppTheme {
                    analyticsOverlayContent(
                        state = state,
                        activity = this@HomeActivity,
                    )
                }
            }
        }

        // Must run before handleIncomingIntent and before the back callback fires, since both use
        // navController.
        setupNavigation()

        this.onBackPressedDispatcher.addCallback(
            this,
            backPressOnTopLevelNavDestinationCallback,
        )

        // Reads the ACTIVATE_SEARCH_SCREEN extra, so it has to run before handleIncomingIntent
        // removes that extra.
        handleSplashScreen()

        initIxvaLorSDK()
        initOutbrain()
        deleteOldTxtCache()
        // MapLibre needs its instance created with a context before any map view is used.
        MapLibre.getInstance(this)
        // The returned value gates the two jobs below.
        val intentResult = handleIncomingIntent()

        // App-start prompts are skipped when the launch went straight to a fragment. Example: a
        // radar widget tap yields NAVIGATE_FRAGMENT, so no feedback, rating or purchase prompt is
        // shown on top of the radar.
        if (intentResult != FromIntentAction.NAVIGATE_FRAGMENT) {
            addRepeatingJob(Lifecycle.State.STARTED) {
                handleAppStartInvocations()
            }
        }

        // The consent flow is skipped only for the search launch; NONE and NAVIGATE_FRAGMENT both
        // run it.
        if (intentResult != FromIntentAction.LAUNCH_ACTIVITY) {
            addRepeatingJob(
                Lifecycle.State.RESUMED,
            ) {
                sourcePointHelper.handleConsent()
                sourcePointHelper.loadMessage()
            }
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect(ViewEventCollector(this@HomeActivity))
        }

        // Runs in the lifecycle scope and is cancelled with the activity; the alarms start only
        // after all widgets were updated, and not at all if that update throws.
        lifecycleScope.launch {
            GlanceWidgetStateUpdater.updateAllWidgets(
                context = this@HomeActivity,
                getRainCastUseCase = getRainCastUseCase,
                getMostRecentArticleUseCase = getMostRecentArticleUseCase,
                getExtendedDayBoxUseCase = getDayBoxUseCase,
                getCurrentConditionUseCase = getCurrentConditionUseCase,
                getYesterdayConditionUseCase = getYesterdayConditionUseCase,
                getSavedLocationUseCase = getSavedLocationUseCase,
            )
            val widgetAlarmManager = WidgetAlarmManager(this@HomeActivity)
            widgetAlarmManager.startAlarms()
        }

        // Built last in onCreate, so onResume finds it on the first resume.
        inAppUpdate =
            InAppUpdate(
                activity = this,
                featureFlagUtils = featureFlagUtils,
                preferencesDataSource = preferencesDataSource,
            )

        myTrace.stop()
    }

    /**
     * Takes the NavController from the nav host, connects the bottom bar to it, then replaces the
     * bar's selection listener with one that reports user taps and guards against a missing
     * destination.
     */
    private fun setupNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment,
            ) as NavHostFragment

        navController = navHostFragment.navController

        val bottomNavigationView = binding.navigationView
        // setupWithNavController installs its own item-selected listener; the
        // setOnItemSelectedListener call below replaces it, which is why that listener navigates
        // itself through NavigationUI.
        bottomNavigationView.setupWithNavController(navController)
        // Separates taps from selection made in code: a touch sets it and the next selection of a
        // known tab consumes it, so setting selectedItemId from code, as the back callback does,
        // reports nothing.
        var userClickedABottomNavigationItem = false

        binding.navigationView.onUserTouch = {
            userClickedABottomNavigationItem = true
        }

        binding.navigationView.setOnItemSelectedListener { item ->
            if (userClickedABottomNavigationItem &&
                NavigationTab.entries
                    .map {
                        it.menuId
                    }.contains(item.itemId)
            ) {
                userClickedABottomNavigationItem = false
                onNavItemSelectionChanged(item.itemId)
            }

            // Without a current destination or its parent graph there is nothing to navigate from;
            // the failure is logged and reported, and returning true still shows the item as
            // selected.
            if (
                navController.currentDestination?.parent == null ||
                navController.currentDestination == null
            ) {
                val errorMessage = "Tab switch failed: currentDestination is null"
                timber.log.Timber.e(errorMessage)
                Firebase.crashlytics.recordException(Exception(errorMessage))
                return@setOnItemSelectedListener true
            }
            // Its Boolean result tells the bar whether to show the item as selected.
            NavigationUI.onNavDestinationSelected(item, navController)
        }

        navController.addOnDestinationChangedListener { _, destination, _ ->
            onDestinationChanged(destination)
        }
    }

    private fun onNavItemSelectionChanged(itemId: Int) {
        viewModel.reportMainNavigationClicked(itemId)
    }

    /**
     * Deletes the memoryCache folder under the cache directory on the IO dispatcher;
     * deleteRecursively reports a partial failure only through its return value, which is ignored,
     * while thrown exceptions are logged.
     */
    private fun deleteOldTxtCache() {
        lifecycleScope.launch(ioDispatcher) {
            try {
                val memCacheDir = File(this@HomeActivity.cacheDir, "memoryCache")
                memCacheDir.deleteRecursively()
            } catch (e: Exception) {
                Timber.e(e, "Failed to delete memoryCache folder")
            }
        }
    }

    /**
     * Builds the ad slot config with a network id and test mode off, attaches the map of slot keys
     * to ids, then calls setup and enables the consent manager.
     */
    private fun initIxvaLorSDK() {
        val adSlotManagerConfig =
            AdSlotManagerConfig(
                context = applicationContext,
                networkId = "/YOUR_AD_NETWORK_ID/",
            ).setTestMode(false)

        val yieldlabTest =
            hashMapOf(
                "moop" to "YOUR_YIELDLAB_ID_MOOP",
                "mca" to "YOUR_YIELDLAB_ID_MCA",
                "btfmmr2" to "YOUR_YIELDLAB_ID_BTFMMR2",
                "btfmmr3" to "YOUR_YIELDLAB_ID_BTFMMR3",
                "btfmmr4" to "YOUR_YIELDLAB_ID_BTFMMR4",
                "btfmmr10" to "YOUR_YIELDLAB_ID_BTFMMR10",
            )
        adSlotManagerConfig.setYieldlab(yieldlabTest)
        AdaAds.getAdsInterface().setup(adSlotManagerConfig)
        AdaAds.getAdsInterface().enableConsentManager()
    }

    /**
     * A failed registration is logged and sent to Crashlytics instead of crashing onCreate.
     */
    private fun initOutbrain() {
        try {
            Outbrain.register(
                this,
                "YOUR_OUTBRAIN_PARTNER_KEY",
            )
        } catch (e: OutbrainException) {
            Timber.e(e, "Outbrain registration failed")
            Firebase.crashlytics.recordException(
                Throwable("Outbrain registration failed", e),
            )
        }
    }

    /**
     * Schedules the periodic widget job and broadcasts APPWIDGET_UPDATE with widget id 0 and
     * FORCE_UPDATE set, for receivers of that action to pick up.
     */
    internal fun startWidgetsUpdate() {
        lifecycleScope.launch {
            PeriodicWidgetUpdater.scheduleJob(applicationContext)
        }

        val intent =
            Intent().apply {
                action = "android.appwidget.action.APPWIDGET_UPDATE"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                putExtra("FORCE_UPDATE", true)
            }

        applicationContext.sendBroadcast(intent)
    }

    /**
     * Called from the STARTED job in onCreate, unless the launch navigated straight to a fragment.
     */
    private fun handleAppStartInvocations() {
        // Track the number of startups in the current version
        preferencesDataSource.saveAppStartsInCurrentVersion()
        // The feedback dialog goes through launchActionOnlyOnUpdate with its shown flag;
        // showFeedbackDialog sets that flag.
        appStartActions.launchActionOnlyOnUpdate(preferencesDataSource.isFeedbackDialogShown, null) {
            this.showFeedbackDialog()
        }

        // The remaining prompts need both a stored consent string and an active location key;
        // until both exist, none of them run.
        if (preferencesDataSource.sourcePointConsentString.orEmpty().isNotEmpty() &&
            preferencesDataSource.activeLocationKey != null
        ) {
            // After netId is initialised, three prompts are handed to appStartActions.showAction
            // with the keys 4, 7 and 9, each doing its own check before showing anything.
            netId.initialise(supportFragmentManager)

            // Request permission to send notifications
            appStartActions.showAction(4) {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so
                // older versions skip the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestNotificationPermissionIfNeeded()
                }
            }
            appStartActions.showAction(7) {
                if (showRatingDialog(preferencesDataSource)) {
                    showReviewDialog()
                }
            }

            // Show purchase screen
            appStartActions.showAction(9) {
                // The purchase screen is shown at most once; showPurchaseScreen sets the flag.
                if (!preferencesDataSource.hasShownPurchaseScreen) {
                    showPurchaseScreen()
                }
            }
        }
    }

    /**
     * True when no stored rating version starts with '1' and the app started at least
     * MIN_APP_STARTS_APP_REVIEW times in this version. Example: stored ["2.0"] with 3 starts gives
     * true; 2 starts, or a stored "1.5", gives false.
     */
    private fun showRatingDialog(preferencesDataSource: PreferencesDataSource): Boolean =
        !wasRatingDialogShownInCurrentMajorVersion(preferencesDataSource) &&
            preferencesDataSource.getAppStartsInCurrentVersion() >=
            MIN_APP_STARTS_APP_REVIEW

    /**
     * Looks only at the first character of each stored version string; empty strings are skipped,
     * so indexing [0] cannot throw.
     */
    private fun wasRatingDialogShownInCurrentMajorVersion(
        preferencesDataSource: PreferencesDataSource,
    ): Boolean =
        preferencesDataSource.getRatingShownInAppVersions().any { majorVersion ->
            majorVersion.isNotEmpty() && majorVersion[0] == '1'
        }

    /**
     * Keeps the splash screen up until location state is settled: the search launch releases it at
     * once, otherwise a RESUMED job chooses between releasing it and opening the activate-GPS
     * screen.
     */
    private fun handleSplashScreen() {
        setIsSplashScreenShown(true)
        val shouldShowSearch =
            this.intent?.getStringExtra(ACTIVATE_SEARCH_SCREEN) == ACTIVATE_SEARCH_SCREEN

        if (shouldShowSearch) {
            setIsSplashScreenShown(false)
            return
        }

        this.addRepeatingJob(Lifecycle.State.RESUMED) {
            try {
                // With GPS off or the permission missing, the stored current location is deleted
                // and join waits for that, so hasFavoriteLocations below sees the state after the
                // deletion.
                if (
                    !deviceStateHelper.isGPSOn() ||
                    !permissionsDataSource.hasLocationPermission()
                ) {
                    // GPS is off or location permission is missing
                    viewModel.deleteCurrentLocation().join()
                }

                // With favourites, or with GPS on and permission granted, the splash stays 800 ms
                // longer before release. Otherwise the radar shortcut is removed and the
                // activate-GPS screen opened; this branch leaves the keep condition unchanged.
                if (
                    viewModel.hasFavoriteLocations() ||
                    (
                        deviceStateHelper.isGPSOn() &&
                            permissionsDataSource.hasLocationPermission()
                    )
                ) {
                    delay(800)
                    setIsSplashScreenShown(false)
                } else {
                    ShortcutManagerCompat.removeDynamicShortcuts(
                        this@HomeActivity,
                        listOf("radarId"),
                    )
                    startActivateGpsFragment()
                }
            } catch (t: Exception) {
                // The failure is logged before checkCancellation receives the exception.
                Timber.e(t, "Failed to handle the splash screen.")
                t.checkCancellation()
            }
        }
    }

    /**
     * The flag is stored before navigating, so a failed navigation still counts as shown.
     */
    private fun showPurchaseScreen() {
        preferencesDataSource.hasShownPurchaseScreen = true
        navController.navigateSafely(
            R.id.billing,
            BillingFragmentArgs("appstart").toBundle(),
        )
    }

    private fun showReviewDialog() {
        // Checks the fragment tag first so a dialog already present, for example after recreation,
        // is not added twice.
        if (supportFragmentManager.fragments.none { it.tag == "AppRatingDialogFragment" }) {
            val appRatingDialogFragment = AppRatingDialogFragment()
            appRatingDialogFragment.show(
                supportFragmentManager,
                "AppRatingDialogFragment",
            )
        }
    }

    /**
     * Only deep links in the new intent are handled; this.intent is not replaced and
     * handleIncomingIntent does not run again, so widget extras on a new intent are not processed
     * here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navController.handleDeepLink(intent)
    }

    /**
     * Reports and records a widget click first, then routes by the pending widget action, the
     * intent's data, an ab_uri extra or the search extra, in that order; the result tells onCreate
     * which startup jobs to skip.
     */
    private fun handleIncomingIntent(): FromIntentAction {
        // Reporting must come before handleWidgetSurfaceClick, which removes the click-surface
        // extra that reportWidgetClicks looks for.
        this.reportWidgetClicks(intent)
        this.handleWidgetSurfaceClick(intent)

        val intent = this.intent

        if (intent != null) {
            // widgetClickAction was just set by handleWidgetSurfaceClick; any other action falls
            // through to the data and extras checks.
            when (val widgetClickAction = viewModel.widgetClickAction) {
                WidgetClickActions.WidgetRadarClick -> {
                    // Switches to the radar tab and passes the widget's location as its db value.
                    navController.navigateGloballySafely(
                        bottomNavigation = binding.navigationView,
                        tab = NavigationTab.RADAR,
                        directions = R.id.radar,
                        args =
                            RadarFragmentArgs(
                                widgetLocationDbValue = viewModel.widgetClickLocationKey?.dbValue ?: "",
                            ).toBundle(),
                    )
                    return FromIntentAction.NAVIGATE_FRAGMENT
                }

                is WidgetClickActions.WidgetArticleTeaserClick -> {
                    // The article id is appended unescaped to the query of a webview deep link,
                    // which then goes through handleDeeplink.
                    val uri = Uri.parse("wetterde://webview/?articleID=" + widgetClickAction.articleId)

                    handleDeeplink(uri)
                    // Navigate to webview and show teaser
                    return FromIntentAction.NAVIGATE_FRAGMENT
                }

                else -> {}
            }

            // Intent data is not handled in this method; it only marks the launch as a fragment
            // navigation.
            if (intent.data != null) {
                // Navigate to intent data deeplink url destination
                return FromIntentAction.NAVIGATE_FRAGMENT
            } else if (intent.hasExtra("ab_uri")) {
                // check if the activity was launched from the app by links
                val deepLink =
                    intent.getStringExtra("ab_uri")?.toUri()

                // When the ab_uri extra holds no string, this branch falls through and the method
                // returns NONE.
                if (deepLink != null) {
                    handleDeeplink(deepLink)
                    // Navigate to apps by-link deeplink url destination
                    return FromIntentAction.NAVIGATE_FRAGMENT
                }
            } else if (
                intent.getStringExtra(ACTIVATE_SEARCH_SCREEN) ==
                ACTIVATE_SEARCH_SCREEN
            ) {
                navigateToLocationSearch()
                // Removing the extra keeps the search from opening again if the same intent is
                // handled later.
                intent.removeExtra(ACTIVATE_SEARCH_SCREEN)
                // Navigate to intent action deeplink url destination
                return FromIntentAction.LAUNCH_ACTIVITY
            }
        }
        // There is no intent action or data for launching the HomeActivity
        return FromIntentAction.NONE
    }

    /**
     * Reports NEWS when the surface resolves to an article teaser and WEATHER otherwise; a missing
     * name falls back to the literal "WIDGET_NAME", a missing surface to 0.
     */
    private fun reportWidgetClicks(intent: Intent?) {
        if (intent != null && intent.hasExtra(WIDGET_EXTRA_CLICK_SURFACE)) {
            val name = intent.getStringExtra("WIDGET_NAME") ?: "WIDGET_NAME"

            val action =
                WidgetClickActions.fromExtras(
                    intent.getIntExtra(WIDGET_EXTRA_CLICK_SURFACE, 0),
                    intent,
                )

            val area =
                if (action is WidgetClickActions.WidgetArticleTeaserClick) {
                    AnalyticsReportingImpl.WidgetRegion.NEWS
                } else {
                    AnalyticsReportingImpl.WidgetRegion.WEATHER
                }
            viewModel.reportWidgetClicked(name, area)
        }
    }

    /**
     * Turns the widget extras into a pending view model action, with a location key only when one
     * was sent, then strips both extras so the click is applied once.
     */
    private fun handleWidgetSurfaceClick(intent: Intent?) {
        intent?.let {
            if (it.hasExtra(WIDGET_EXTRA_CLICK_SURFACE)) {
                val widgetLocationId =
                    it
                        .getStringExtra(WIDGET_LOCATION_ID)
                        ?.let { locationId -> LocationKey.fromDbValue(locationId) }

                val surface =
                    WidgetClickActions.fromExtras(
                        it.getIntExtra(WIDGET_EXTRA_CLICK_SURFACE, 0),
                        it,
                    )

                viewModel.setWidgetAction(
                    locationKey = widgetLocationId,
                    widgetClickAction = surface,
                )

                it.removeExtra(
                    WIDGET_LOCATION_ID,
                )
                it.removeExtra(WIDGET_EXTRA_CLICK_SURFACE)
            }
        }
    }

    private fun navigateToLocationSearch() {
        // On a tablet in landscape the search bar opens on the location pager itself by popping up
        // to it; on other layouts a separate search destination is pushed.
        if (resources.getBoolean(R.bool.isTabletAndInLandscape)) {
            navController.navigateGloballySafely(
                bottomNavigation = binding.navigationView,
                directions =
                    LocationViewpagerFragmentDirections
                        .actionPopUpToLocationViewpager(
                            showSearchBar = true,
                        ),
                tab = NavigationTab.HOME,
            )
        } else {
            navController.navigateGloballySafely(
                bottomNavigation = binding.navigationView,
                directions =
                    LocationViewpagerFragmentDirections
                        .actionLocationToLocationSearch(
                            showSearchBar = true,
                        ),
                tab = NavigationTab.HOME,
            )
        }
    }

    /**
     * Wraps the URI in an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK, which makes
     * NavController treat it as a new task and rebuild the back stack from the graph's start
     * destination. Exceptions are logged, not rethrown.
     */
    private fun handleDeeplink(deepLink: Uri) {
        try {
            navController.handleDeepLink(
                Intent(Intent.ACTION_VIEW, deepLink).apply {
                    this.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                    )
                },
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to handle the deepLink $deepLink.")
        }
    }

    /**
     * Pausing starts the background location refresh and clears the launcher, so the data source
     * holds no launcher of a paused activity.
     */
    override fun onPause() {
        super.onPause()
        viewModel.restartNielsenScreenViewTracking()
        viewModel.startBackgroundLocationRefresh(this, preferencesDataSource)
        // unregister the resolve result launcher
        currentLocationDataSource.resolveResultLauncher = null
    }

    /**
     * The launcher is handed back only when GPS is on and permission is granted; otherwise it
     * stays null from onPause.
     */
    override fun onResume() {
        super.onResume()
        inAppUpdate?.onResumeInAppUpdate()
        viewModel.onEnterForeground(applicationContext)

        // if we are authorised and GPS is on, register the resolve result launcher
        if (deviceStateHelper.isGPSOn() && permissionsDataSource.hasLocationPermission()) {
            currentLocationDataSource.resolveResultLauncher =
                resolveLocationProblemResultLauncher
        }

        viewModel.refreshPushSubscription()
    }

    /**
     * Checks the current destination first so repeated calls do not stack the activate-GPS screen.
     */
    internal fun startActivateGpsFragment() {
        // only perform navigation if not already navigated
        if (navController.currentDestination?.id != R.id.fragment_activate_gps) {
            navController.navigateGloballySafely(
                bottomNavigation = binding.navigationView,
                tab = NavigationTab.HOME,
                directions = R.id.fragment_activate_gps,
            )
        }
    }

    /**
     * Every destination change clears the pending widget action, so it only serves the navigation
     * made right after launch. The bar shows only on a tab's start destination; the margin is set
     * before the fade-in and cleared before the fade-out.
     */
    private fun onDestinationChanged(destination: NavDestination) {
        viewModel.clearWidgetAction()

        if (NavigationTab.entries.map { it.startDestinationId }.contains(destination.id)) {
            setBottomNavigationBarVisibility(isVisible = true)
            updateNavHostMargin(isVisible = true)
        } else {
            updateNavHostMargin(isVisible = false)
            setBottomNavigationBarVisibility(isVisible = false)
        }
    }

    /**
     * Showing a GONE bar first sets alpha 0 and makes it visible; a bar already visible fades from
     * its current alpha. Hiding sets GONE in an end action, which ViewPropertyAnimator runs only
     * when the fade ends normally, so a show started within the 300 ms cancels the pending GONE.
     */
    private fun setBottomNavigationBarVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.navigationView.apply {
                if (visibility != View.VISIBLE) {
                    alpha = 0f
                    visibility = View.VISIBLE
                }
            }.animate()
                .alpha(1f)
                .setDuration(
                    BOTTOM_NAVIGATION_ANIMATION_DURATION,
                ).start()
        } else {
            binding.navigationView
                .animate()
                .alpha(0f)
                .setDuration(
                    BOTTOM_NAVIGATION_ANIMATION_DURATION,
                ).withEndAction {
                    binding.navigationView.visibility = View.GONE
                }.start()
        }
    }

    // Applies the navigation view's height as bottom margin of the nav host,
    // waiting for the next layout pass if the navigation view is not laid out yet.
    private fun updateNavHostMargin(isVisible: Boolean) {
        binding.navigationView.apply {
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // One-shot: the listener removes itself on the first layout, so later
                            // layouts do not reset the margin.
                            view.removeOnLayoutChangeListener(this)
                            val params =
                                binding.navHostFragment.layoutParams as? ViewGroup.MarginLayoutParams
                            if (params != null) {
                                // view.height is the bar's laid-out height in pixels; for example
                                // a 168 px bar gives the nav host a 168 px bottom margin, and
                                // hiding sets 0.
                                params.bottomMargin = if (isVisible) view.height else 0
                                binding.navHostFragment.layoutParams = params
                            }
                        }
                    },
                )
            } else {
                val params =
                    binding.navHostFragment.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    params.bottomMargin = if (isVisible) height else 0
                    binding.navHostFragment.layoutParams = params
                }
            }
        }
    }

    /**
     * Anchoring to the navigation bar places the snackbar above the bar instead of over it.
     */
    internal fun showSnackBarFirebaseErrorMessage(errorMessage: String) {
        val snackbar =
            Snackbar.make(
                binding.homeRoot,
                errorMessage,
                Snackbar.LENGTH_LONG,
            )
        snackbar.setDefaultStyle(this)
        snackbar.anchorView = binding.navigationView
        snackbar.show()
    }

    /**
     * Since sourcePointHelper is lazy, disposing it here first creates it if the consent job never
     * used it.
     */
    override fun onDestroy() {
        super.onDestroy()
        inAppUpdate?.onDestroyInAppUpdate()
        netId.destroy()
        sourcePointHelper.dispose()
    }

    /**
     * Asks only when the permission is not yet granted; the launcher ignores the result.
     */
    private fun requestNotificationPermissionIfNeeded() {
        val needsPermission =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED

        if (needsPermission) {
            pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * The shown flag is set even when a dialog with this tag already exists.
     */
    private fun showFeedbackDialog() {
        if (supportFragmentManager.fragments.none { it.tag == "AppFeedbackDialogFragment" }) {
            AppFeedbackDialogFragment().show(
                supportFragmentManager,
                "AppFeedbackDialogFragment",
            )
        }
        preferencesDataSource.isFeedbackDialogShown = true
    }
}
