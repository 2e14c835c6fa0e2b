/*
 * Supplies the device position from the fused location provider in two forms: a flow of updates
 * while collected, and a single suspending lookup that gives up after a timeout. Both paths build
 * a LocationCallback, register it through startLocationUpdates and remove it through
 * stopLocationUpdates. startLocationUpdates first asks the settings client whether the device
 * settings meet the chosen request, and subscribes only on success. When settings can be fixed, it
 * shows a system dialog through resolveResultLauncher, which the caller must set beforehand. The
 * clients, requests and resolveResultLauncher are shared by every caller of this singleton.
 */
package de.elletec.wetter.data.local.datasource

import android.Manifest
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.di.ApplicationContext
import de.elletec.wetter.util.extensions.between
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.maplibre.android.geometry.LatLng
import timber.log.Timber

/**
 * Handles location updates and permissions.
 */
@Singleton
class CurrentLocationDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val permissionsDataSource: PermissionsDataSource
) {

    /**
     * Derived values are 5000 ms for the fastest foreground update, 20000 ms for the background
     * timeout, and 900000 ms and 120000 ms for the background interval and its minimum.
     */
    companion object {
        private const val DISTANCE_THRESHOLD_METER = 600
        private const val FOREGROUND_TIMEOUT_MILLS = 1000L * 10L // Give the Fused API 10 seconds to find a location
        private const val BACKGROUND_TIMEOUT_MILLS = FOREGROUND_TIMEOUT_MILLS * 2 // Extend the timeout for background Worker calls
        private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = TimeUnit.SECONDS.toMillis(10) // Update foreground location every 10 seconds
        private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = UPDATE_INTERVAL_IN_MILLISECONDS / 2
        private val BACKGROUND_INTERVAL_MILLIS: Long = TimeUnit.MINUTES.toMillis(15) // Update background location every 15 minutes
        private val BACKGROUND_FASTEST_INTERVAL_MILLIS: Long = TimeUnit.MINUTES.toMillis(2)
    }

    /**
     * Built on first access from the injected context and then reused for every request.
     */
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val settingsClient by lazy {
        LocationServices.getSettingsClient(context)
    }

    /**
     * Requests updates every 10000 ms and accepts them as often as every 5000 ms.
     */
    private val highAccuracyEveryTenSecondsLocationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            UPDATE_INTERVAL_IN_MILLISECONDS
        ).setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS).build()
    }

    /**
     * Five times both foreground values: a 50000 ms interval with a 25000 ms minimum.
     */
    private val approximateEveryFiftySecondsLocationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_LOW_POWER,
            UPDATE_INTERVAL_IN_MILLISECONDS * 5
        ).setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS * 5).build()
    }

    /**
     * Uses a 900000 ms interval with a 120000 ms minimum.
     */
    private val approximateEveryFifteenMinLocationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_LOW_POWER,
            BACKGROUND_INTERVAL_MILLIS
        ).setMinUpdateIntervalMillis(BACKGROUND_FASTEST_INTERVAL_MILLIS).build()
    }

    /**
     * The permission state is read once, on first access, and the chosen request is then kept for
     * the life of the singleton, even if permissions change later.
     */
    private val locationSettingsRequest: LocationSettingsRequest by lazy {
        if (hasOnlyCoarseLocationPermissions()) {
            LocationSettingsRequest.Builder()
                .addLocationRequest(approximateEveryFiftySecondsLocationRequest).build()
        } else {
            LocationSettingsRequest.Builder()
                .addLocationRequest(highAccuracyEveryTenSecondsLocationRequest).build()
        }
    }

    private val backgroundLocationSettingsRequest: LocationSettingsRequest by lazy {
        LocationSettingsRequest.Builder().addLocationRequest(
            approximateEveryFifteenMinLocationRequest
        ).build()
    }

    /**
     * Used only when a settings check fails with a fixable status. A null value means no dialog is
     * shown, and stopLocationUpdates resets it to null, so it must be set again before each start
     * that should prompt.
     */
    var resolveResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Finds the current location and emits it as a Flow. Use this method if location updates are needed over time.
     *
     * @return A Flow emitting the current location as a Location object.
     */
    fun findCurrentLocation(): Flow<Location> = callbackFlow {
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                try {
                    // Only the newest location in a batch is forwarded. send suspends, so it runs
                    // in a coroutine launched in the producer scope, because the callback itself
                    // is not suspending.
                    locationResult.locations.lastOrNull()?.also { location ->
                        launch {
                            send(location)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error occurred while processing the last location result.")
                    e.checkCancellation()
                }
            }
        }
        // If the permission or settings check fails, no updates are registered, and the flow stays
        // open without emitting.
        startLocationUpdates(locationCallback)

        // Keeps the flow alive until the collector cancels, then unregisters this callback.
        awaitClose { stopLocationUpdates(locationCallback) }
    }
        .catch { e ->
            if (e.message != null) {
                Timber.e(e, "Failed to find current location.")
            }
            // The error is rethrown after logging, so collectors still see the failure. Errors
            // without a message are rethrown unlogged.
            throw e
        }
        .runningReduce { previous, current ->
            val previousLatLng = LatLng(previous.latitude, previous.longitude)
            val currentLatLng = LatLng(current.latitude, current.longitude)
            // The distance between the last kept location and the new one decides which of them
            // survives.
            val distance = previousLatLng.between(currentLatLng)
            // Example: a fix 400 away keeps the previous location, and one 700 away replaces it.
            // Returning previous repeats the same object, which distinctUntilChanged then drops,
            // so only jumps beyond the threshold reach collectors.
            if (distance > DISTANCE_THRESHOLD_METER) {
                // Distance exceeds the threshold, emit the new location
                current
            } else {
                // Distance is within the threshold, ignore the update
                previous
            }
        }
        .distinctUntilChanged()
        .filterNotNull()

    /**
     * Starts receiving location updates.
     *
     * @param callback The LocationCallback to be notified of new location updates.
     * @param isBackgroundWork Whether a Background Worker class requests a location update or not.
     */
    internal fun startLocationUpdates(
        callback: LocationCallback,
        isBackgroundWork: Boolean = false
    ) {
        // Without location permission this does nothing and the callback never fires, so
        // awaitLocation ends in its timeout and returns null.
        if (permissionsDataSource.hasLocationPermission()) {
            // Background work pairs the 15-minute settings check with the 15-minute request.
            // Foreground work uses the cached settings request but always subscribes with the
            // high-accuracy request.
            val settingsRequestAndLocationRequest = if (isBackgroundWork) {
                Pair(first = backgroundLocationSettingsRequest, second = approximateEveryFifteenMinLocationRequest)
            } else {
                Pair(first = locationSettingsRequest, second = highAccuracyEveryTenSecondsLocationRequest)
            }

            // The device settings are checked before subscribing, and the outcome arrives
            // asynchronously on the task listeners.
            val task = settingsClient.checkLocationSettings(settingsRequestAndLocationRequest.first)
            task.addOnSuccessListener {
                Timber.i("All location settings are satisfied.")
                // Updates are requested only when this listener runs on a thread that has a
                // looper. Results are then delivered on the main looper.
                if (Looper.myLooper() != null) {
                    fusedLocationClient.requestLocationUpdates(
                        settingsRequestAndLocationRequest.second,
                        callback,
                        Looper.getMainLooper()
                    )
                }
            }.addOnFailureListener { e ->
                when ((e as ApiException).statusCode) {
                    // A fixable status launches the resolution intent as a dialog. The result of
                    // that dialog is handled by whoever registered the launcher, not here, and no
                    // updates are requested on this path.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        if (e is ResolvableApiException) {
                            try {
                                Timber.e(
                                    e,
                                    "Location settings are not satisfied. Attempting to upgrade " +
                                            "location settings. This might cause an infinite Loop " +
                                            "with the WearSyncWorker."
                                )
                                // Show the system dialog through the registered result launcher.
                                resolveResultLauncher?.launch(
                                    IntentSenderRequest.Builder(e.resolution).build()
                                )
                            } catch (sendEx: IntentSender.SendIntentException) {
                                // Launching failures are only logged, so the caller receives no
                                // location and no error.
                                Timber.e(sendEx, "Failed to show user GPS system dialog.")
                            }
                        }
                    }
                    // This status cannot be resolved from the app, so it is only logged.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Timber.e(
                            e,
                            "Location settings are inadequate, and cannot be fixed here. Fix in " +
                                    "Settings."
                        )
                    }
                    else -> {
                        Timber.e(e, "Failed to check location settings.")
                    }
                }
            }
        }
    }

    /**
     * Stops receiving location updates.
     *
     * @param callback The LocationCallback to be removed.
     */
    internal fun stopLocationUpdates(callback: LocationCallback) {
        // Removal is asynchronous, and the completion listener only logs.
        fusedLocationClient.removeLocationUpdates(callback)
            .addOnCompleteListener {
                Timber.i("Location updates are stopped.")
            }
        // Clears the shared launcher for every caller, not just the owner of this callback.
        resolveResultLauncher = null
    }

    /**
     * Whether the user has only granted coarse location permissions.
     */
    private fun hasOnlyCoarseLocationPermissions(): Boolean {
        val fineLocationPermission = ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarseLocationPermission = ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Example: fine denied and coarse granted gives true. Both granted, or both denied, gives
        // false.
        return fineLocationPermission != PackageManager.PERMISSION_GRANTED
                && coarseLocationPermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Suspends a coroutine until a new location is available. Use this method in a background task that does not require
     * continuous location updates.
     *
     * @param isBackgroundWork Whether a Background Worker class requests a location update or not.
     * @return The current location as a Location object, or null if none arrived before the timeout.
     */
    suspend fun awaitLocation(isBackgroundWork: Boolean): Location? {
        // Waits up to 20000 ms for background work and 10000 ms otherwise, and returns null when
        // no result arrives in time.
        return suspendCoroutineWithTimeout(
            timeoutMills = if (isBackgroundWork) BACKGROUND_TIMEOUT_MILLS else FOREGROUND_TIMEOUT_MILLS
        ) { cancellableContinuation ->
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    try {
                        // Only the first result while the continuation is still waiting is used.
                        // Updates are removed right away, which makes this a one-shot lookup, and
                        // later or post-cancellation results are ignored.
                        if (cancellableContinuation.isActive) {
                            fusedLocationClient.removeLocationUpdates(this)
                            // lastLocation can be null, in which case the caller receives null
                            // just as on a timeout.
                            cancellableContinuation.resume(locationResult.lastLocation, null)
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to process new location.")
                        e.checkCancellation()
                    }
                }
            }

            // On timeout or caller cancellation, the callback is unregistered. This also clears
            // resolveResultLauncher through stopLocationUpdates.
            cancellableContinuation.invokeOnCancellation {
                stopLocationUpdates(locationCallback)
            }

            // Registered after the cancellation handler, so a timeout that happens during
            // subscription still triggers cleanup.
            startLocationUpdates(locationCallback, isBackgroundWork)
        }
    }

    private suspend fun <T> suspendCoroutineWithTimeout(
        timeoutMills: Long,
        block: (CancellableContinuation<T>) -> Unit
    ): T? {
        // Stays null unless block resumes the continuation before the timeout.
        var result: T? = null
        // On timeout, withTimeoutOrNull cancels the suspended continuation, which runs any handler
        // block installed with invokeOnCancellation, and the assignment never happens.
        withTimeoutOrNull(timeoutMills) {
            result = suspendCancellableCoroutine<T> {
                block.invoke(it)
            }
        }
        return result
    }
}
