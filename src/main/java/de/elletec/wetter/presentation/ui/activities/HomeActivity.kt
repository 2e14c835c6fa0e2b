/*
 * Hosts the bottom-navigation shell and decides, on each launch, what the user sees first.
 * onCreate injects dependencies, holds the splash screen until a GPS and permission check either
 * releases it or sends the user to the GPS activation screen, and binds the nav controller to the
 * bottom bar. The launching intent is classified so deep links skip the app-start popup queue and
 * search launches skip the consent flow. View-model flows drive the background animation and
 * one-off events. onResume hands the location-problem launcher to WeatherLocationManager, and
 * onPause withdraws it, saves the leading location key and starts background refresh.
 */
package de.elletec.wetter.presentation.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.mapbox.mapboxsdk.Mapbox
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.helper.SourcePointHelper
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.Companion.fromExtras
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.Widget14DayClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetAfterTomorrowClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetBackgroundClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetDayClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetDayboxClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetHourClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetRadarClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetTeaserClick
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions.WidgetTomorrowClick
import de.elletec.wetter.presentation.ui.billing.BillingFragmentArgs
import de.elletec.wetter.presentation.ui.composables.PopupConfig
import de.elletec.wetter.presentation.ui.fragments.AppRatingDialogFragment
import de.elletec.wetter.presentation.ui.fragments.PopupDialogFragment
import de.elletec.wetter.presentation.ui.search.LocationSearchFragmentArgs
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel
import de.elletec.wetter.presentation.ui.weather.fragments.LocationFragment
import de.elletec.wetter.presentation.ui.weather.fragments.LocationViewpagerFragment
import de.elletec.wetter.presentation.ui.weather.fragments.LocationViewpagerFragmentDirections
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppStartInvocationQueue
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.NavigationExtension.setupWithNavController
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.util.checkCancellation
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.helper.WeatherLocationManager
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.databinding.ActivityHomeBinding
import de.seltato.reporting.AgofHelper
import de.seltato.reporting.ReportingManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Top-level container activity with the bottom navigation bar.
 * This class handles the splash screen and the navigation for the top-level destinations (weather, radar, active, news, more).
 * It loads & displays the background weather animation and always displays the location viewpager as the main screen.
 */
class HomeActivity : WeatherAppActivity() {

    /**
     * Intent extra keys read by handleIncomingIntent and its helpers. ACTIVATE_SEARCH_SCREEN is
     * compared against its own name, so a sender must put the key's name as the extra's value.
     */
    companion object {
        const val WIDGET_LOCATION_ID = "widget_location_id"
        const val WIDGET_EXTRA_CLICK_SURFACE = "WIDGET_EXTRA_CLICK_SURFACE"
        const val WIDGET_EXTRA_CLICK_SURFACE_HOUR = "WIDGET_EXTRA_CLICK_SURFACE_HOUR"
        const val ACTIVATE_SEARCH_SCREEN = "ACTIVATE_SEARCH_SCREEN"
        const val BACKGROUND_LOCATION_WORKER = "BACKGROUND_LOCATION_WORKER"
        const val WIDGET_EXTRA_CLICK_SURFACE_DAY = "WIDGET_EXTRA_CLICK_SURFACE_DAY"
        const val WEAR_SYNC_WORKER = "WEAR_SYNC_WORKER"
    }

    /**
     * Read by the viewModels delegate on first access to viewModel, so injection in onCreate must
     * run before anything touches viewModel.
     */
    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var dbRoomHelper: DBRoomHelper

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var weatherLocationManager: WeatherLocationManager

    @Inject
    lateinit var appStartInvocationQueue: AppStartInvocationQueue

    /**
     * Lazy, so it is built on first use inside the consent job or in onDestroy, when the activity
     * is already set up.
     */
    private val sourcePointHelper: SourcePointHelper by lazy {
        SourcePointHelper.create { this@HomeActivity }
    }

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityHomeBinding
    /**
     * Assigned in onCreate before handleSplashScreen runs, which reads it immediately.
     */
    lateinit var splashScreen: SplashScreen
    private val viewModel: HomeActivityViewModel by viewModels { homeViewModelFactory }

    private lateinit var navController: NavController
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. It is handed to WeatherLocationManager in onResume. A cancelled resolution
     * drops the current location through the view model.
     */
    private val resolveLocationProblemResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_CANCELED) {
                viewModel.deleteCurrentLocationAndShow()
            }
        }

    /**
     * Handles the back dispatch on a top-level bottom nav destination.
     */
    private val backPressOnTopLevelNavDestinationCallback = object : OnBackPressedCallback(true) {
        // Runs only while enabled, and onDestinationChanged enables it only on keys of
        // topLevelDestinationIds. On other screens the normal back stack pop applies.
        override fun handleOnBackPressed() {
            // Runs on every handled back press, before any navigation decision.
            viewModel.checkHasLocations()
            // Any exception in the lookup below is swallowed, such as a failed cast, so a back
            // press never crashes here.
            kotlin.runCatching {
                // On a top-level destination other than home, go back to the weather tab
                val isInLocationNavDestinationAndNotedStartDestination =
                    navController.currentDestination?.id != R.id.navigation_home && topLevelDestinationIds.containsKey(navController.currentDestination?.id)
                // Example: on navigation_radar the id differs from navigation_home and is a map
                // key, so selecting the weather menu item switches the bar back to the home tab.
                if (isInLocationNavDestinationAndNotedStartDestination) {
                    // navigate to weatherFragment
                    binding.navigationView.selectedItemId = R.id.weather
                } else {
                    // On the home screen, jump to the first daybox or finish if that is not possible
                    val isInLocationNavDestinationAtStartDestination =
                        navController.currentDestination?.id == R.id.navigation_home
                    // On home, back walks the fragment tree from NavHostFragment to
                    // LocationViewpagerFragment to the first LocationFragment. If any step is
                    // missing, the press is consumed and nothing happens.
                    if (isInLocationNavDestinationAtStartDestination) {
                        val navHostFragment =
                            supportFragmentManager.fragments.find { it is NavHostFragment }
                                    as NavHostFragment?
                        val locationViewpagerFragment =
                            navHostFragment?.childFragmentManager?.fragments?.find { it is LocationViewpagerFragment } as LocationViewpagerFragment?
                        val locationFragment =
                            locationViewpagerFragment?.childFragmentManager?.fragments?.find { it is LocationFragment } as LocationFragment?
                        locationFragment?.let {
                            // The activity finishes only when the location screen reports it could
                            // not jump to its first daybox.
                            if (!locationFragment.jumpToFirstDaybox()) {
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Maps nav destination ids to bottom-bar menu item ids. The keys also decide when the back
     * callback is enabled. The callback object above reads this map only when invoked, after
     * construction, so its later declaration is fine.
     */
    private val topLevelDestinationIds = mapOf(
        R.id.navigation_home to R.id.weather,
        R.id.navigation_radar to R.id.radar,
        R.id.navigation_active to R.id.active,
        R.id.navigation_news to R.id.news,
        R.id.navigation_more to R.id.more
    )

    /**
     * Handles push‑notification permission for Android 13+.
     */
    private val pushNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // No-op
        }

    /**
     * The order matters: injection, splash, Mapbox, then super.onCreate, the layout and
     * navigation. Intent handling comes before the lifecycle-bound jobs, and app-start invocations
     * are registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first. The view-model factory and every helper used below are injected here.
        activityComponent().inject(this)
        // The splash screen is installed before super.onCreate, as the androidx splash API
        // requires.
        splashScreen = installSplashScreen()
        handleSplashScreen()
        // Mapbox is initialized before the layout is inflated, so any map view created later finds
        // the SDK ready.
        Mapbox.getInstance(this)
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressOnTopLevelNavDestinationCallback)
        // The cast throws if nav_host_fragment is not a NavHostFragment, which this activity
        // requires.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // setupWithNavController is the project's own extension. It gets the destination-to-item
        // map, observeBackstack = false, and a callback that reports each item selection.
        val navView: BottomNavigationView = binding.navigationView
        /*
         Top-level destinations that can be shown in the bottomNavigationView.
         */
        navView.setupWithNavController(
            navController = navController,
            topLevelDestinationIds = topLevelDestinationIds,
            observeBackstack = false,
            itemSelectionChangedCallback = ::onNavItemSelectionChanged
        )
        // Passing each menu navigation destination id as a top level destination.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_home,
                R.id.navigation_radar,
                R.id.navigation_active,
                R.id.navigation_news,
                R.id.navigation_more
            )
        )
        // NavController also calls a newly added listener with the current destination, so the
        // start tab is reported as soon as the graph is set.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            onDestinationChanged(destination, arguments)
        }
        // Returns NAVIGATE_FRAGMENT for data or ab_uri intents, LAUNCH_ACTIVITY for the
        // search-screen extra, and NONE otherwise.
        val fromIntentAction = handleIncomingIntent()
        // Example: an intent carrying ab_uri returns NAVIGATE_FRAGMENT, so no app-start popup is
        // queued over the deep-linked screen.
        if (fromIntentAction != FromIntentAction.NAVIGATE_FRAGMENT) {
            // Tied to RESUMED, so the three preference checks are made again each time the
            // activity is resumed.
            addRepeatingJob(Lifecycle.State.RESUMED) {
                // Run the next app-start invocation once consent, an active location and recorded app starts exist
                if (preferencesHelper.sourcePointConsentString.isNotEmpty() && preferencesHelper.activeLocationKey != null && preferencesHelper.appStartsMap.isNotEmpty()) {
                    // The entries come from registerAppStartInvocations below. Registration
                    // happens later in onCreate but before any resume, so they exist when this
                    // first runs.
                    appStartInvocationQueue.next()
                }
            }
        }
        // The consent flow runs for NONE and NAVIGATE_FRAGMENT launches but not for a
        // search-screen launch.
        if (fromIntentAction != FromIntentAction.LAUNCH_ACTIVITY) {
            addRepeatingJob(Lifecycle.State.RESUMED) {
                // Consent is handled before the message is loaded.
                sourcePointHelper.handleConsent()
                sourcePointHelper.loadMessage()
            }
        }
        // Reports the night-mode setting once per creation.
        getUserDarkBrightSetting()

        // Start to listen for background animations changes
        lifecycle.addObserver(binding.homeBackgroundAnimation)
        // The animation view was added as a lifecycle observer just above. collectLatest drops an
        // unfinished state when a newer one arrives, and collection happens only while the
        // activity is at least STARTED.
        addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.backgroundAnimationFlow.collectLatest { backgroundAnimationTypes ->
                applyBackgroundAnimationState(backgroundAnimationTypes)
            }
        }
        // One-off events are collected only while resumed. Event types other than the two below
        // are ignored here.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect { event ->
                when (event) {
                    is HomeActivityViewModel.ViewEvent.StartActivateGpsActivity -> {
                        startActivateGpsActivity()
                    }

                    is HomeActivityViewModel.ViewEvent.ShowSnackbarFirebaseErrorMessage -> {
                        showSnackBarFirebaseErrorMessage(event.errorMessage)
                    }

                    else -> {}
                }

            }
        }
        // The lambdas capture this activity. onDestroy clears the queue, and a recreated instance
        // registers them again.
        registerAppStartInvocations()
    }

    /**
     * Registers the app-start invocations in our queue.
     */
    private fun registerAppStartInvocations() {
        // Shown only to users who updated from an earlier version and have not seen the popup yet.
        // The popup sets the flag itself.
        appStartInvocationQueue.register(1) {
            if (KotlinUtils.didUserUpdateFromPreviousVersion(preferencesHelper) && !preferencesHelper.wasShareCurrentConditionPopupShown) {
                showShareCurrentConditionPopup()
            }
        }

        // Ask for the push‑notification permission on Android 13+
        appStartInvocationQueue.register(3) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestNotificationPermissionIfNeeded()
            }
        }

        // Whether the rating dialog may appear is decided entirely by KotlinUtils from stored
        // preferences.
        appStartInvocationQueue.register(5) {
            if (KotlinUtils.isAbleToShowRatingDialog(preferencesHelper)) {
                showReviewDialog()
            }
        }
        // The purchase screen is shown once. showPurchaseScreen sets the flag before navigating.
        appStartInvocationQueue.register(6) {
            if (!preferencesHelper.wasPurchaseScreenShown) {
                showPurchaseScreen()
            }
        }
    }

    /**
     * The splash stays up until the job below releases it, or until it starts ActivateGpsActivity,
     * which finishes this activity.
     */
    private fun handleSplashScreen() {
        // The splash starts held, so nothing is shown before the location check ends.
        splashScreen.setKeepOnScreenCondition { true }
        val shouldSkipSplashAppearance =
            intent.getStringExtra(ACTIVATE_SEARCH_SCREEN) == ACTIVATE_SEARCH_SCREEN
        // A search-screen launch releases the splash at once and skips the location check.
        if (shouldSkipSplashAppearance) {
            splashScreen.setKeepOnScreenCondition { false }
            return
        }
        addRepeatingJob(Lifecycle.State.RESUMED) {
            try {
                // Without GPS or location permission the current location is removed. join waits
                // for that, so hasFavoriteLocations sees the state after deletion.
                if (!deviceStateHelper.isGPSOn() || !permissionsHelper.hasLocationPermission()) {
                    viewModel.deleteCurrentLocation().join()
                }
                val locationsAvailable = viewModel.hasFavoriteLocations()
                // Example: GPS on and permission granted means nothing is deleted, and the splash
                // is released after 800 ms.
                if (deviceStateHelper.isGPSOn() && permissionsHelper.hasLocationPermission()) {
                    delay(800)
                    splashScreen.setKeepOnScreenCondition { false }
                } else if (!locationsAvailable) {
                    ShortcutManagerCompat.removeDynamicShortcuts(
                        this@HomeActivity,
                        listOf("radarId")
                    )
                    startActivateGpsActivity()
                } else {
                    // We have no permissions for GPS currently, but we have favourite locations to show, so we can hide the splash screen again, and continue
                    delay(800)
                    splashScreen.setKeepOnScreenCondition { false }
                }
                // Reached in every branch that doesn't throw, including the GPS-activation branch.
                preferencesHelper.saveAppStartsInCurrentVersion()
            } catch (e: Exception) {
                e.checkCancellation()
                Timber.e(e)
            }
        }
    }

    /**
     * Makes the animation view visible on the first state, then applies the sun elevation and the
     * layer list.
     */
    internal fun applyBackgroundAnimationState(backgroundAnimationState: HomeActivityViewModel.BackgroundAnimationState) {
        binding.homeBackgroundAnimation.isVisible = true
        binding.homeBackgroundAnimation.setSunElevation(backgroundAnimationState.sunElevation)
        binding.homeBackgroundAnimation.mapStringListToTypeList(backgroundAnimationState.backgroundLayers)
    }

    /**
     * The flag is set before navigating, so the screen is not offered again even if navigation
     * fails.
     */
    private fun showPurchaseScreen() {
        preferencesHelper.wasPurchaseScreenShown = true
        navController.navigate(
            R.id.billing,
            BillingFragmentArgs("appstart").toBundle()
        )
    }

    /**
     * Looks up the tag first so a dialog already in the fragment manager is not stacked a second
     * time.
     */
    private fun showReviewDialog() {
        val existingFragment = supportFragmentManager.fragments.find { it.tag == "AppRatingDialogFragment" }
        if (existingFragment == null) {
            val reviewDialog = AppRatingDialogFragment()
            reviewDialog.show(supportFragmentManager, "AppRatingDialogFragment")
        }
    }

    /**
     * The primary button does nothing beyond the dialog's own behaviour. The shown flag and the
     * analytics event are set right after show is called.
     */
    private fun showShareCurrentConditionPopup() {
        val title = this.getString(R.string.share_current_condition_popup_title)
        val description = this.getString(R.string.share_current_condition_popup_description)
        val primaryButton =
            this.getString(R.string.share_current_condition_popup_primary_button)
        val popUpConfig = PopupConfig(
            R.drawable.popup_share_current_condition,
            title,
            description,
            primaryButton,
            onPrimaryClicked = { },
        )
        val popupDialogFragment = PopupDialogFragment()
        popupDialogFragment.popupConfig = popUpConfig
        popupDialogFragment.show(
            this.supportFragmentManager,
            "PopupDialogFragment"
        )
        preferencesHelper.wasShareCurrentConditionPopupShown = true
        analyticsReportUtil.reportSharePopupShown()
    }

    /**
     * Only navController.handleDeepLink sees the new intent. handleIncomingIntent ran once in
     * onCreate against the starting intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navController.handleDeepLink(intent)
    }

    /**
     * Widget reporting and widget actions run first, whatever the result. Then a data URI wins
     * over ab_uri, which wins over the search-screen extra.
     */
    private fun handleIncomingIntent(): FromIntentAction {
        reportWidgetClicks(intent)
        handleWidgetSurfaceClick(intent)

        intent?.apply {
            if (data != null) {
                // A data URI is left to the navigation component's own deep-link handling.
                return FromIntentAction.NAVIGATE_FRAGMENT
            }
            if (hasExtra("ab_uri")) {
                handleDeeplink(this)
                return FromIntentAction.NAVIGATE_FRAGMENT
            }
            // The splash handling already read this extra. It is removed after use, so later reads
            // of the intent in this activity don't trigger the search screen again.
            if (getStringExtra(ACTIVATE_SEARCH_SCREEN) == ACTIVATE_SEARCH_SCREEN) {
                handleGps()
                removeExtra(ACTIVATE_SEARCH_SCREEN)
                return FromIntentAction.LAUNCH_ACTIVITY
            }
        }
        return FromIntentAction.NONE
    }

    /**
     * Runs before handleWidgetSurfaceClick, which removes the surface extra. If the order were
     * reversed, this method would return early and report nothing.
     */
    private fun reportWidgetClicks(incomingIntent: Intent?) {
        if (incomingIntent == null || !incomingIntent.hasExtra(WIDGET_EXTRA_CLICK_SURFACE)) return

        // A missing widget name falls back to the literal key name.
        val widgetName = incomingIntent.getStringExtra("WIDGET_NAME") ?: "WIDGET_NAME"

        val widgetAction = fromExtras(incomingIntent.getIntExtra(WIDGET_EXTRA_CLICK_SURFACE, 0), incomingIntent)
        // The when has no else branch, so every WidgetClickActions subtype must be assigned a
        // region. Teaser clicks count as NEWS, and all others count as WEATHER.
        val widgetRegion = when (widgetAction) {
            is Widget14DayClick,
            is WidgetTomorrowClick,
            is WidgetAfterTomorrowClick,
            is WidgetDayboxClick,
            is WidgetBackgroundClick,
            is WidgetHourClick,
            is WidgetDayClick,
            is WidgetRadarClick -> AnalyticsReportUtil.WidgetRegion.WEATHER
            is WidgetTeaserClick -> AnalyticsReportUtil.WidgetRegion.NEWS
        }

        analyticsReportUtil.reportWidgetClicked(widgetName, widgetRegion)
    }

    /**
     * Both extras are required. The action goes to the view model only when a location key could
     * be built from the id string.
     */
    private fun handleWidgetSurfaceClick(incomingIntent: Intent?) {
        incomingIntent ?: return
        if (incomingIntent.hasExtra(WIDGET_LOCATION_ID) && incomingIntent.hasExtra(WIDGET_EXTRA_CLICK_SURFACE)) {
            val locationId =
                incomingIntent.getStringExtra(WIDGET_LOCATION_ID)?.let { LocationKey.fromDbValue(it) }
            val action =
                fromExtras(incomingIntent.getIntExtra(WIDGET_EXTRA_CLICK_SURFACE, 0), incomingIntent)
            locationId?.let {
                viewModel.setWidgetAction(it, action)
            }
            // Both extras are removed even when no key was built, so the same widget action is not
            // applied twice from this intent.
            incomingIntent.removeExtra(WIDGET_LOCATION_ID)
            incomingIntent.removeExtra(WIDGET_EXTRA_CLICK_SURFACE)
        }
    }

    /**
     * The bar is hidden before navigating. onDestinationChanged keeps it hidden because the search
     * arguments carry activateGps = true.
     */
    private fun handleGps() {
        showBottomNavigationView(false)
        navController.navigate(LocationViewpagerFragmentDirections.actionLocationFragmentToLocationSearchFragment(activateGps = true))
    }

    /**
     * ab_uri is wrapped in an ACTION_VIEW intent for the nav controller. A parse or navigation
     * failure is only logged, and the caller still returns NAVIGATE_FRAGMENT.
     */
    private fun handleDeeplink(it: Intent) {
        try {
            val uri = Uri.parse(it.getStringExtra("ab_uri"))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            navController.handleDeepLink(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * With appBarConfiguration, the five tab destinations count as top level and show no up
     * action.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration)
    }

    /**
     * IRL reporting starts here unless the user opted out. onStop always calls terminateIRL.
     */
    override fun onStart() {
        super.onStart()
        if (!AgofHelper.isOptOutEnabled(this)) {
            ReportingManager.initIRL(this, "IRL_SITE_ID_PLACEHOLDER")
        }

        // The vendor-grant lookup reads the database, so it runs on the IO dispatcher. Daltalix
        // is approved only if the grant with this id is present and granted.
        lifecycleScope.launch(Dispatchers.IO) {
            // The launch uses lifecycleScope, so an unfinished lookup is cancelled when the
            // activity is destroyed.
            SourcePointHelper.handleDaltalix(
                isApproved = dbRoomHelper.getSourcePointVendorGrants()
                    .any { it.id == "5efefe25b8e05c065164a2e2" && it.granted },
                this@HomeActivity
            )
        }
    }

    /**
     * Stores the leading location's key as the active key, asynchronously. The app-start check in
     * onCreate needs this key to be non-null.
     */
    override fun onPause() {
        super.onPause()
        lifecycleScope.launch {
            dbRoomHelper.getLeadingLocation()?.let {
                preferencesHelper.activeLocationKey = it.key
            }
        }
        viewModel.startBackgroundLocationRefresh(this, preferencesHelper)
        // Clear out the WeatherLocationManager ResultLauncher while in background
        weatherLocationManager.setResolveResultLauncher(null)
    }

    /**
     * Paired with initIRL in onStart.
     */
    override fun onStop() {
        super.onStop()
        ReportingManager.terminateIRL()
    }

    /**
     * The launcher is handed over only when GPS is on and permission is granted. Otherwise
     * WeatherLocationManager keeps the null set in onPause.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onEnterForeground(applicationContext)
        if (deviceStateHelper.isGPSOn() && permissionsHelper.hasLocationPermission()) {
            // Set up the WeatherLocationManager to resolve location problems
            weatherLocationManager.setResolveResultLauncher(resolveLocationProblemResultLauncher)
        }
    }

    /**
     * finish removes this activity, so backing out of the GPS screen does not return here.
     */
    internal fun startActivateGpsActivity() {
        startActivity(Intent(this, ActivateGpsActivity::class.java))
        finish()
    }

    private fun showBottomNavigationView(show: Boolean) {
        binding.navigationView.isVisible = show
    }

    /**
     * Reports tab analytics for the five top-level destinations only. The active and more tabs
     * also pass the initialer_tap keyword.
     */
    private fun onDestinationChanged(
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (destination.id) {
            R.id.navigation_home -> {
                analyticsReportUtil.reportTabNavigation(tabTitle = "Wetter")
            }

            R.id.navigation_news -> {
                analyticsReportUtil.reportTabNavigation(tabTitle = "News")
            }

            R.id.navigation_radar -> {
                analyticsReportUtil.reportTabNavigation(tabTitle = "Radar")
            }

            R.id.navigation_active -> {
                analyticsReportUtil.reportTabNavigation(
                    tabTitle = "Profile",
                    associatedKeyword = "initialer_tap"
                )
            }

            R.id.navigation_more -> {
                analyticsReportUtil.reportTabNavigation(
                    tabTitle = "Mehr",
                    associatedKeyword = "initialer_tap"
                )
            }
        }
        // Example: search opened by handleGps has activateGps = true, so the bar is hidden, while
        // search opened otherwise shows it. The search destination must always receive arguments,
        // or the !! throws.
        showBottomNavigationView(
            if (destination.id == R.id.locationSearchFragment) {
                val args = LocationSearchFragmentArgs.fromBundle(
                    arguments!!
                )
                !args.activateGps
            } else true
        )
        // Enable or disable the backPressOnTopLevelNavDestinationCallback
        backPressOnTopLevelNavDestinationCallback.isEnabled =
            topLevelDestinationIds.containsKey(destination.id)
    }

    internal fun onNavItemSelectionChanged(item: MenuItem) {
        analyticsReportUtil.reportMainNavigationClicked(item.itemId)
    }

    /**
     * Anchored to the bottom bar so the long snackbar appears above it, not over it.
     */
    internal fun showSnackBarFirebaseErrorMessage(errorMessage: String) {
        val snackBar = Snackbar.make(
            binding.homeRoot,
            errorMessage,
            Snackbar.LENGTH_LONG
        )
        snackBar.setBackgroundTint(
            ContextCompat.getColor(this, R.color.remote_error_message_color)
        )
        snackBar.anchorView = binding.navigationView
        snackBar.show()
    }

    /**
     * Reads the app-wide configuration. Any value other than yes or no is reported as "undefined"
     * under custom dimension 49.
     */
    private fun getUserDarkBrightSetting() {
        val nightThemeFlag = applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val settingName = when (nightThemeFlag) {
            Configuration.UI_MODE_NIGHT_YES -> "dark"
            Configuration.UI_MODE_NIGHT_NO -> "bright"
            else -> "undefined"
        }
        analyticsReportUtil.setCustomDimension(
            49,
            settingName
        )
    }

    /**
     * The queue is cleared because its entries capture this instance. The consent helper is
     * disposed as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        appStartInvocationQueue.clear()
        sourcePointHelper.dispose()
    }

    /**
     * The system dialog is launched only when the permission is missing. The launcher ignores the
     * result.
     */
    private fun requestNotificationPermissionIfNeeded() {
        val granted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
