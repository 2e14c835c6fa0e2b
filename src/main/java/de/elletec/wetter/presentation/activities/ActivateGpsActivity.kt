/*
 * Screen that gets the user to grant location permission and switch on device location, then hands
 * off to HomeActivity. On every resume, a repeating job loads a consent message through
 * SourcePointHelper and reports an analytics event. The two button listeners are attached from the
 * helper's callback that fires when no privacy manager is found. The GPS button either goes home
 * directly, requests permission (first showing a rationale if needed), or asks Play services for a
 * location-settings resolution dialog. The permission launcher, the settings contract launcher and
 * the intent-sender launcher all end in startHomeActivity, which clears the stack above
 * HomeActivity and finishes this screen.
 */
package de.elletec.wetter.presentation.activities

import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import de.elletec.wetter.R
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.helper.SourcePointHelper
import de.elletec.wetter.databinding.ActivityActivateGpsBinding
import de.elletec.wetter.presentation.shared.RunSettingsContract
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.shouldShowLocationPermissionRationaleDialog
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.tracking.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.tracking.UserPropertiesReportingUtil
import de.elletec.wetter.presentation.widget.remoteviews.hasWidgets
import javax.inject.Inject
import timber.log.Timber

class ActivateGpsActivity : WeatherAppActivity() {

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil

    @Inject
    lateinit var userPropertiesReportingUtil: UserPropertiesReportingUtil

    private lateinit var binding: ActivityActivateGpsBinding
    /**
     * Rebuilt on each call to showGpsSystemDialog; the isInitialized checks are needed because it
     * stays unassigned until the first GPS dialog attempt.
     */
    private lateinit var googleApiClient: GoogleApiClient

    /**
     * Lazy, so it is first created inside the resume job, after onCreate has injected the
     * reporting utils its callbacks use.
     */
    private val sourcePointHelper: SourcePointHelper by lazy {
        SourcePointHelper.create(
            onSourcePointCustomShowStateChanged = { isOverlayShowing ->
                sourcePointOverlayShowing = isOverlayShowing
                // send DaltaLix privacy event when a source point overlay is shown
                if (isOverlayShowing) daltaLixReportingUtil.reportPrivacyGA4()
            },
            onNoSourcePointPrivacyManagerFound = {

                val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
                val hasWidgets = appWidgetManager.hasWidgets()
                userPropertiesReportingUtil.setNecessaryUserProperties(
                    try {
                        // The system font scale is passed as a string user property; if the
                        // setting is missing, the fallback value "not_available" is used instead.
                        Settings.System.getFloat(contentResolver, Settings.System.FONT_SCALE).toString()
                    } catch (exception: Settings.SettingNotFoundException) {
                        Timber.w(exception, "Font scale not found, setting GA4 user property to not_available.")
                        "not_available"
                    },
                    hasWidgets
                )

                // Send DaltaLix report
                daltaLixReportingUtil.reportActivateGpsGA4()
                initGpsEnableBtnListener()
                initSearchLocationBtnListener()
            },
            activity = { this@ActivateGpsActivity }
        )
    }

    /**
     * Written by the overlay callback and read by the resume job, so a resume while the overlay is
     * up reports the privacy event instead of the activate-GPS event.
     */
    private var sourcePointOverlayShowing: Boolean = false

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private val requestLocationPermission: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultMap ->
            resultMap.values.forEach { permissionGranted ->
                if (permissionGranted) {
                    // A single granted entry counts as success: if coarse is granted but fine is
                    // denied, the app still proceeds. The denied-dialog flag is cleared here.
                    preferencesHelper.setShouldShowLocationPermissionDeniedDialog(false)
                    if (deviceStateHelper.isGPSOn()) {
                        // Location setting is on, start HomeActivity
                        startHomeActivity()
                    } else {
                        // GPS setting is off, show system dialog to turn location on.
                        showGpsSystemDialog()
                    }
                    // The early return skips the denial handling; an empty map, or one with no
                    // true value, falls through to it.
                    return@registerForActivityResult
                }
            }

            // Decide what to do if permission was not granted.
            if (!this.shouldShowLocationPermissionRationaleDialog() &&
                preferencesHelper.getShouldShowLocationPermissionDeniedDialog()
            ) {
                // The user selected "Do not ask again" on permission dialog.
                // The preference value is to make sure we only show this dialog if this happen after asking.
                showChangePermissionSettingsDialog()
            }
        }

    /**
     * After returning from system settings, the screen moves on only if both permission and GPS
     * are now satisfied; otherwise the user stays here.
     */
    private val openSettingsResult: ActivityResultLauncher<Unit> =
        registerForActivityResult(RunSettingsContract()) { _ ->
            if (permissionsHelper.hasLocationPermission() && deviceStateHelper.isGPSOn()) {
                startHomeActivity()
            }
        }

    /**
     * Any result other than RESULT_OK, such as the user declining the dialog, leaves the user on
     * this screen.
     */
    private val resolveResult: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                // User has chosen to accept to activate location settings from dialog. Start HomeActivity now.
                startHomeActivity()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads the @Inject fields, including the lazy helper's
        // callbacks.
        activityComponent().inject(this)

        binding = ActivityActivateGpsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The block restarts each time the lifecycle reaches RESUMED, so the message load and the
        // event report repeat on every return to the screen.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            sourcePointHelper.loadMessage()

            if (sourcePointOverlayShowing) {
                // send DaltaLix privacy event when a Source Point overlay
                // should be shown again if the app resumes
                daltaLixReportingUtil.reportPrivacyGA4()
            } else {
                daltaLixReportingUtil.reportActivateGpsGA4()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sourcePointHelper.dispose()
        // Checks isInitialized because a user who never needed the GPS dialog has no client, and
        // touching it would throw.
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
    }

    private fun showGpsSystemDialog() {
        // Disconnects the previous client before replacing it, so repeated taps do not leave older
        // connections open.
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {

                override fun onConnected(bundle: Bundle?) {}

                override fun onConnectionSuspended(i: Int) {
                    // After a suspension, the code tries to reconnect immediately.
                    googleApiClient.connect()
                }

            })
            .addOnConnectionFailedListener { connectionResult: ConnectionResult ->
                Timber.e("Location error code:${connectionResult.errorCode}, message:${connectionResult.errorMessage}")
            }
            .build()

        // The settings check below is issued right away and does not wait for onConnected, which
        // does nothing.
        googleApiClient.connect()

        val locationRequest = LocationRequest.create()
        // High-accuracy priority makes the check require a location mode that satisfies that
        // request.
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        builder.setAlwaysShow(true)

        val result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())

        // Only a ResolvableApiException leads to the dialog, whose outcome is delivered to
        // resolveResult. No listener is attached for success.
        result.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog as an activity for result (instead of user redirect to system location settings)
                try {
                    val intentSenderRequest = IntentSenderRequest.Builder(e.resolution).build()
                    resolveResult.launch(intentSenderRequest)
                } catch (exception: IntentSender.SendIntentException) {
                    Timber.e(exception, "Failed to show user GPS system dialog.")
                }
            }
        }
    }

    /**
     * Called from the no-privacy-manager callback; the outcome depends on permission first and GPS
     * state second.
     */
    internal fun initGpsEnableBtnListener() {
        binding.btnGpsEnable.setOnClickListener {
            analyticsReportUtil.reportGPSEnabledClicked()
            if (permissionsHelper.hasLocationPermission()) {
                //check if gps setting is on
                if (deviceStateHelper.isGPSOn()) {
                    // location permission and gps setting is granted, launch HomeActivity
                    startHomeActivity()
                } else {
                    showGpsSystemDialog()
                }
            } else {
                if (shouldShowLocationPermissionRationaleDialog()) {
                    showLocationPermissionRationaleDialog()
                    // The flag marks that a rationale was shown, so a later denial with no
                    // rationale available is read as "Do not ask again" and triggers the settings
                    // dialog.
                    preferencesHelper.setShouldShowLocationPermissionDeniedDialog(true)
                } else {
                    // With no rationale to show, the system permission prompt is launched
                    // directly.
                    requestPermissions()
                }
            }
        }
    }

    internal fun initSearchLocationBtnListener() {
        binding.btnLocationSearch.setOnClickListener {
            // This path skips the permission and GPS checks entirely and opens HomeActivity with a
            // search-screen extra.
            analyticsReportUtil.reportSearchLocationManuallyClicked()
            Intent(this, HomeActivity::class.java).apply {
                putExtra("ACTIVATE_SEARCH_SCREEN", "ACTIVATE_SEARCH_SCREEN")
                startActivity(this)
            }
            // Finishing removes this screen, so Back from HomeActivity does not return here.
            this.finish()
        }
    }

    private fun requestPermissions() {
        // Only on API 29 is background location requested in the same prompt as the foreground
        // permissions; every other version requests fine and coarse only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // request background location for API 29
            requestLocationPermission.launch(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                )
            )
        } else {
            requestLocationPermission.launch(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    private fun startHomeActivity() {
        Intent(this, HomeActivity::class.java)
            .apply {
                // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it
                // are removed; finish() then closes this screen as well.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
        finish()
    }

    private fun showLocationPermissionRationaleDialog() {
        AlertDialog.Builder(this, R.style.WeatherDialogTheme).apply {
            setMessage(getString(R.string.permissions_location_rationale_message))
            // Cancel only dismisses the dialog, and no permission request is made.
            setNegativeButton(getString(R.string.global_cancel)) { _, _ ->
            }
            setPositiveButton(getString(R.string.global_grant)) { _, _ ->
                requestPermissions()
            }
            show()
        }
    }

    /**
     * Reached from the permission callback after a permanent denial; the in-app prompt can no
     * longer be shown, so the user is sent to system settings.
     */
    private fun showChangePermissionSettingsDialog() {
        AlertDialog.Builder(this, R.style.WeatherDialogTheme).apply {
            setMessage(getString(R.string.permissions_location_denied_message))
            setNegativeButton(getString(R.string.global_ok)) { _, _ ->
            }
            setPositiveButton(getString(R.string.global_settings)) { _, _ ->
                startGlobalDeviceSettings()
            }
            show()
        }
    }

    private fun startGlobalDeviceSettings() {
        // RunSettingsContract takes Unit as input; its result is handled by openSettingsResult.
        openSettingsResult.launch(Unit)
    }
}
