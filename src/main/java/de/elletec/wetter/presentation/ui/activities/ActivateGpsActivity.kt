/*
 * Takes the user from this screen to HomeActivity once location permission is granted and device
 * location is on, or to HomeActivity's search mode by the search button. The lazily built
 * SourcePointHelper drives the start: its second callback reports analytics and attaches both
 * button listeners, so the buttons do nothing until it runs. The enable button checks permission,
 * then may show a rationale dialog, request permissions or run the location-settings check. Each
 * of the three result callbacks opens HomeActivity and finishes only when its own condition holds.
 * sourcePointOverlayShowing is shared between the helper's first callback and the RESUMED job to
 * pick which analytics event to send.
 */
package de.elletec.wetter.presentation.ui.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import de.elletec.wetter.R
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.helper.SourcePointHelper
import de.elletec.wetter.databinding.ActivityActivateGpsBinding
import de.elletec.wetter.presentation.ui.activities.results.RunSettingsContract
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.shouldShowLocationPermissionRationaleDialog
import javax.inject.Inject
import timber.log.Timber

class ActivateGpsActivity : WeatherAppActivity() {

    private lateinit var binding: ActivityActivateGpsBinding

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private lateinit var googleApiClient: GoogleApiClient

    /**
     * Built lazily, so it is first touched inside the RESUMED job, after injection has filled
     * daltaLixReportingUtil. The first lambda stores the Boolean it receives and reports the
     * privacy event when it is true; the third supplies this activity.
     */
    private val sourcePointHelper by lazy {
        SourcePointHelper.create(
            {
                sourcePointOverlayShowing = it
                if (sourcePointOverlayShowing) {
                    daltaLixReportingUtil.reportPrivacyGA4()
                }
            },
            {
                // Attempt to read the "font_scale"
                val fontScale =
                    try {
                        // getFloat throws SettingNotFoundException when the setting is absent, so
                        // the fallback string ensures a user property is still set.
                        Settings.System.getFloat(
                            contentResolver, Settings.System.FONT_SCALE
                        ).toString()
                    } catch (e: Settings.SettingNotFoundException) {
                        "not_available"
                    }
                daltaLixReportingUtil.setNecessaryUserProperties(fontScale)

                daltaLixReportingUtil.reportActivateGpsGA4()
                // These are the only places the button listeners are attached.
                initGpsEnableBtnListener()
                initSearchLocationBtnListener()
            },
            { this }
        )
    }

    /**
     * Written by the helper's first callback and read by the RESUMED job to choose between the
     * privacy event and the activate-GPS event.
     */
    internal var sourcePointOverlayShowing = false

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val requestLocationPermission =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->

            when {
                // Any single grant is enough, e.g. {FINE=false, COARSE=true} proceeds, so a
                // coarse-only grant still reaches HomeActivity or the location-settings check.
                permissions.any { it.value } -> {
                    preferencesHelper.setShouldShowLocationPermissionDeniedDialog(false)
                    if (deviceStateHelper.isGPSOn()) {
                        startHomeActivity()
                    } else {
                        showGpsSystemDialog()
                    }
                }
                // With every permission denied, the settings dialog appears only if the system no
                // longer wants a rationale and the rationale path earlier set the flag; otherwise
                // the denial is silently accepted.
                !shouldShowLocationPermissionRationaleDialog() &&
                    preferencesHelper.getShouldShowLocationPermissionDeniedDialog() -> {
                    showChangePermissionSettingsDialog()
                }
            }
        }

    private val openSettingsResult =
        registerForActivityResult(RunSettingsContract()) {
            // After returning from settings both conditions are checked again, and the user stays
            // here if either is still missing.
            if (permissionsHelper.hasLocationPermission() && deviceStateHelper.isGPSOn()) {
                startHomeActivity()
            }
        }

    private val resolveResult =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                startHomeActivity()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent().inject(this)

        binding = ActivityActivateGpsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        addRepeatingJob(Lifecycle.State.RESUMED) {
            sourcePointHelper.loadMessage()
            if (sourcePointOverlayShowing) {
                daltaLixReportingUtil.reportPrivacyGA4()
            } else {
                daltaLixReportingUtil.reportActivateGpsGA4()
            }
        }
    }

    /**
     * googleApiClient exists only if showGpsSystemDialog ran, hence the isInitialized guard before
     * disconnecting.
     */
    override fun onDestroy() {
        super.onDestroy()
        sourcePointHelper.dispose()
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
    }

    private fun showGpsSystemDialog() {
        // Disconnects a client left by an earlier tap before replacing it, so repeated taps do not
        // leave older connections open.
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {}
                // A suspended connection is simply reconnected; onConnected needs no action
                // because the settings check below does not wait for it.
                override fun onConnectionSuspended(i: Int) {
                    googleApiClient.connect()
                }
            })
            .addOnConnectionFailedListener { connectionResult ->
                Timber.d("Location error " + connectionResult.errorCode)
            }.build()

        googleApiClient.connect()

        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        // Asks that the resolution dialog be shown for this request.
        builder.setAlwaysShow(true)

        val result: Task<LocationSettingsResponse> =
            LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build())

        // Only failures are handled: a success means the settings already satisfy the request and
        // nothing happens, and a non-resolvable failure is dropped without feedback.
        result.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    resolveResult.launch(
                        IntentSenderRequest.Builder(exception.resolution).build()
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error
                }
            }
        }
    }

    /**
     * Branch order matters: an existing permission is checked first, then whether a rationale is
     * due, and only otherwise are permissions requested directly.
     */
    internal fun initGpsEnableBtnListener() {
        binding.btnGpsEnable.setOnClickListener {
            analyticsReportUtil.reportGPSEnabledClicked()
            when {
                permissionsHelper.hasLocationPermission() -> {
                    if (deviceStateHelper.isGPSOn()) {
                        startHomeActivity()
                    } else {
                        showGpsSystemDialog()
                    }
                }

                shouldShowLocationPermissionRationaleDialog() -> {
                    showLocationPermissionRationaleDialog()
                    // Setting this flag is what later lets the permission callback show the
                    // settings dialog after a further denial.
                    preferencesHelper.setShouldShowLocationPermissionDeniedDialog(true)
                }

                else -> {
                    requestPermissions()
                }
            }
        }
    }

    internal fun initSearchLocationBtnListener() {
        binding.btnLocationSearch.setOnClickListener {
            analyticsReportUtil.reportSearchLocationManuallyClicked()
            val intent = Intent(
                this,
                HomeActivity::class.java
            )
            // Both the key and the value are the same literal.
            intent.putExtra(
                "ACTIVATE_SEARCH_SCREEN",
                "ACTIVATE_SEARCH_SCREEN"
            )
            startActivity(intent)
            finish()
        }
    }

    private fun requestPermissions() {
        // On exactly API 29 background location is requested in the same dialog as fine and
        // coarse; every other version asks for foreground location only.
        if (Build.VERSION.SDK_INT == 29) {
            requestLocationPermission.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            )
        } else {
            requestLocationPermission.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    private fun startHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP removes activities above an existing HomeActivity in the task, and finish()
        // also drops this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun showLocationPermissionRationaleDialog() {
        AlertDialog.Builder(this, R.style.WeatherDialogTheme).apply {
            setMessage(getString(R.string.location_permissions_rationale_dialog_message))
            // The exit button only dismisses the dialog; no permission is requested.
            setNegativeButton(getString(R.string.permission_dialog_exit)) { _, _ -> }
            setPositiveButton(getString(R.string.permission_dialog_grant)) { _, _ ->
                requestPermissions()
            }
        }.show()
    }

    private fun showChangePermissionSettingsDialog() {
        AlertDialog.Builder(this, R.style.WeatherDialogTheme).apply {
            setMessage(getString(R.string.location_permissions_denied_message))
            setNegativeButton(getString(R.string.ok)) { _, _ -> }
            setPositiveButton(getString(R.string.permission_dialog_settings)) { _, _ ->
                startGlobalDeviceSettings()
            }
        }.show()
    }

    private fun startGlobalDeviceSettings() {
        // RunSettingsContract takes no input, so Unit is passed; openSettingsResult re-checks
        // state when the user comes back.
        openSettingsResult.launch(Unit)
    }
}
