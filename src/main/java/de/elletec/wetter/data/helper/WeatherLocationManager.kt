/*
 * Delivers device locations from the fused location provider, either as a continuous flow or as
 * one suspended result with a timeout. Each entry point builds a LocationCallback and hands it to
 * startLocationUpdates. That method checks permission and the system location settings before it
 * registers the callback on the main looper. stopLocationUpdates unregisters the callback and
 * clears resolveResultLauncher. The clients and request objects are created lazily on first use
 * and then reused. When settings need a user fix, the dialog is shown only if a caller has set the
 * launcher.
 */
package de.elletec.wetter.data.helper

import android.Manifest
import android.annotation.SuppressLint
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
import de.elletec.wetter.di.ApplicationContext
import de.elletec.wetter.util.checkCancellation
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class WeatherLocationManager @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val permissionsHelper: PermissionsHelper
) {

    /**
     * Created on first access, so building this class does not touch Play services until a
     * location is actually needed.
     */
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val settingsClient by lazy {
        LocationServices.getSettingsClient(context)
    }

    /**
     * High-accuracy request that asks for a location every 10 000 ms and accepts updates as often
     * as every 5 000 ms.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            UPDATE_INTERVAL_IN_MILLISECONDS
        )
            .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
            .build()
    }

    /**
     * Five times the normal intervals, giving 50 000 ms and 25 000 ms. It is referenced only by
     * locationSettingsRequest, for the settings check when just coarse permission is held.
     */
    private val approximateLocationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_LOW_POWER,
            UPDATE_INTERVAL_IN_MILLISECONDS * 5
        )
            .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS * 5)
            .build()
    }

    /**
     * Passive profile that asks for a location every 15 minutes and accepts one no more than every
     * 2 minutes.
     */
    private val noPowerLocationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_LOW_POWER,
            LOW_POWER_INTERVAL_MILLIS
        )
            .setMinUpdateIntervalMillis(LOW_POWER_FASTEST_INTERVAL_MILLIS)
            .build()
    }

    /**
     * The permission check runs once, on first access. Because the value is lazy, the
     * approximate-or-precise choice then stays fixed for the lifetime of this instance.
     */
    private val locationSettingsRequest: LocationSettingsRequest by lazy {
        if (isOnlyApproximate()) {
            LocationSettingsRequest.Builder()
                .addLocationRequest(approximateLocationRequest)
                .build()
        } else {
            LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()
        }
    }

    /**
     * Settings check used when startLocationUpdates is called with isPassive set.
     */
    private val noPowerLocationSettingsRequest: LocationSettingsRequest by lazy {
        LocationSettingsRequest.Builder().addLocationRequest(noPowerLocationRequest).build()
    }

    /**
     * Set by an Activity or composition host so that a settings resolution dialog can be launched.
     * When it is null, the resolution is logged and skipped. stopLocationUpdates resets it to
     * null, so a host must set it again before each start.
     */
    var resolveResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Current Location as Flow
     */
    fun findCurrentLocation(): Flow<Location> = callbackFlow {
        // One callback per collector. It is registered when collection starts and removed when the
        // collector cancels.
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                try {
                    // Only the newest location of a batch is emitted. The send runs in a coroutine
                    // launched in the producer scope, because send suspends and this callback
                    // cannot.
                    locationResult.locations.lastOrNull()?.let { location ->
                        launch {
                            send(location)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error occurred while processing the last location result.")
                    checkCancellation(e)
                }
            }
        }
        // If location permission is missing, nothing is registered, and the flow stays open
        // without emitting until the collector cancels.
        startLocationUpdates(locationCallback)

        // Keeps the producer alive until the collector goes away, then unregisters this callback
        // from the fused client.
        awaitClose {
            stopLocationUpdates(locationCallback)
        }
    }.distinctUntilChanged()

    /**
     * Start requesting Location Updates
     * On usage without being in the Composition or without an Activity please ignore resolveResultLauncher
     */
    @SuppressLint("MissingPermission")
    internal fun startLocationUpdates(
        callback: LocationCallback,
        isPassive: Boolean = false
    ) {
        // Without permission the call returns silently, without registering and without any error.
        if (permissionsHelper.hasLocationPermission()) {
            // Passive calls use the low-power pair (15 min / 2 min); all other calls use
            // locationSettingsRequest with the high-accuracy request.
            val (settingsRequest, request) =
                if (isPassive) noPowerLocationSettingsRequest to noPowerLocationRequest
                else locationSettingsRequest to locationRequest
            settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener {
                    Timber.i("All location settings are satisfied.")

                    // Updates are registered only when the thread running this listener has a
                    // Looper. Results are always delivered on the main looper.
                    if (Looper.myLooper() != null) {
                        fusedLocationClient.requestLocationUpdates(
                            request, callback, Looper.getMainLooper()
                        )
                    }
                }
                .addOnFailureListener { exception ->
                    when ((exception as ApiException).statusCode) {
                        // The user could fix the settings. The resolution intent is launched
                        // through the host's launcher.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                            if (exception is ResolvableApiException) {
                                try {
                                    Timber.e(
                                        exception,
                                        "Location settings are not satisfied. Attempting to upgrade location settings. This might cause an infinite Loop with the WearSyncWorker."
                                    )
                                    // With no launcher set, for example in a background worker, no
                                    // dialog appears and no updates are registered.
                                    resolveResultLauncher?.let { resolveResultLauncher ->
                                        resolveResultLauncher.launch(
                                            IntentSenderRequest.Builder(
                                                exception.resolution
                                            ).build()
                                        )
                                    }
                                } catch (ex: IntentSender.SendIntentException) {
                                    Timber.e(ex, "Failed to show user GPS system dialog.")
                                }
                            }
                        }

                        // The settings cannot be changed from here, so no updates are requested
                        // and the caller receives nothing.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            Timber.e(
                                exception,
                                "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                            )
                        }

                        else -> Timber.e(exception, "Failed to check location settings.")
                    }
                }
        }
    }

    /**
     * Stop requesting Location Updates
     */
    internal fun stopLocationUpdates(callback: LocationCallback) {
        // Removal completes asynchronously. The listener only logs, so callers do not wait for it.
        fusedLocationClient.
        removeLocationUpdates(callback)
            .addOnCompleteListener {
                Timber.i("Location updates are stopped.")
            }

        // Cleared on every stop, including stops triggered by the cancellation handlers in the
        // await methods.
        resolveResultLauncher = null
    }

    /**
     * True only when fine location is denied and coarse location is granted. With both granted, or
     * both denied, it is false.
     */
    private fun isOnlyApproximate() =
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED

    /**
     * @return The current location, or null if none arrives within the timeout
     */
    suspend fun awaitLastLocation(): Location? {
        // Waits at most 10 000 ms. On timeout, withTimeoutOrNull cancels the suspension, which
        // runs the invokeOnCancellation handler and returns null.
        return suspendCoroutineWithTimeout(10000) { continuation ->
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    try {
                        // Guards against a second resume if another batch arrives before
                        // removeLocationUpdates takes effect.
                        if (continuation.isActive) {
                            // The callback removes itself here because invokeOnCancellation does
                            // not fire on a normal resume.
                            fusedLocationClient.removeLocationUpdates(this)
                            // lastLocation can itself be null, so a null result can also come from
                            // an empty batch and not only from a timeout.
                            continuation.resume(locationResult.lastLocation, null)
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to process new location.")
                        checkCancellation(e)
                    }
                }
            }

            // Ensure that location updates are stopped when the coroutine is cancelled
            continuation.invokeOnCancellation {
                // Unregisters the callback and also clears resolveResultLauncher.
                stopLocationUpdates(locationCallback)
            }

            // The first location result resumes the continuation
            startLocationUpdates(locationCallback)
        }
    }

    /**
     * @return The current no power location, or null if none arrives within the timeout
     */
    suspend fun awaitNoPowerLocation(): Location? {
        // Uses a 20 000 ms timeout, since the passive request may deliver more slowly. The flow is
        // otherwise the same as in awaitLastLocation.
        return suspendCoroutineWithTimeout(20000) { continuation ->
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    try {
                        if (continuation.isActive) {
                            fusedLocationClient.removeLocationUpdates(this)
                            continuation.resume(locationResult.lastLocation, null)
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to process new location.")
                        checkCancellation(e)
                    }
                }
            }

            // Ensure that location updates are stopped when the coroutine is cancelled
            continuation.invokeOnCancellation {
                stopLocationUpdates(locationCallback)
            }

            // The first location result resumes the continuation
            startLocationUpdates(locationCallback, isPassive = true)
        }
    }

    /**
     * The block is crossinline because it is passed on into suspendCancellableCoroutine's lambda,
     * not invoked directly. The result is null when the timeout elapses first.
     */
    private suspend inline fun <T> suspendCoroutineWithTimeout(
        timeout: Long,
        crossinline block: (CancellableContinuation<T>) -> Unit
    ): T? {
        return withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine(block = block)
        }
    }

    companion object {
        internal val UPDATE_INTERVAL_IN_MILLISECONDS =
            TimeUnit.SECONDS.toMillis(10) // Convert seconds to milliseconds (10 seconds)

        /**
         * Works out to 5 000 ms.
         */
        internal val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2 // Set the fastest update interval to half of the regular update interval

        internal val LOW_POWER_INTERVAL_MILLIS =
            TimeUnit.MINUTES.toMillis(15) // Convert minutes to milliseconds (15 minutes)

        /**
         * Lower bound on update spacing for the passive request, against its 15-minute target
         * interval.
         */
        internal val LOW_POWER_FASTEST_INTERVAL_MILLIS =
            TimeUnit.MINUTES.toMillis(2) // Convert minutes to milliseconds (2 minutes)
    }
}
