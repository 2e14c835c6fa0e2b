/*
 * Sets the device's location for Robolectric tests. It grants the location permissions, enables
 * GPS on the shadowed LocationManager, and replaces two lazily created clients inside the app's
 * location source with dynamic proxies. The settings proxy answers every call with success. The
 * location proxy turns update requests and removals into LocationManager listeners, kept in a map
 * shared across calls, and answers last- or current-location queries with the manager's last GPS
 * fix. The proxies are installed before the location is simulated, so the new fix goes through
 * them.
 */
package de.elletec.wetter

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The device's location under Robolectric, which has no Google Play services: the fused location and settings
 * clients of the app's CurrentLocationDataSource (its Dagger singleton) become clients that answer from
 * Android's LocationManager, whose location Robolectric's ShadowLocationManager sets.
 */
object DeviceLocation {
    /**
     * Maps each fused-location callback to the LocationManager listener registered for it, so that
     * removeLocationUpdates unregisters that same listener; the map lives in the object and
     * outlives a single set call.
     */
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    /** Grants the location permission and puts the device at [lat]/[lon]; a later call moves it. */
    fun set(context: Context, lat: Double, lon: Double) {
        val app = context.applicationContext as Application
        // Both permissions are granted, so a check for either fine or coarse location passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        // GPS is the only provider the proxies read from or register with.
        shadowOf(manager).setProviderEnabled(GPS_PROVIDER, true)
        // The app component must already exist; checkNotNull fails the test early otherwise.
        val source = checkNotNull(app.getAppComponent()).weatherLocationManager()
        // Every settings call, whatever its name or arguments, returns a completed task with a
        // RESULT_SUCCESS response.
        swap(source, "settingsClient", client<SettingsClient> { _, _ ->
            Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
        })
        // Calls are dispatched by method name; the first LocationCallback among the arguments, if
        // any, identifies the subscription.
        swap(source, "fusedLocationClient", client<FusedLocationProviderClient> { name, args ->
            val callback = args.filterIsInstance<LocationCallback>().firstOrNull()
            when {
                name == "requestLocationUpdates" && callback != null -> {
                    // Updates are delivered on the Looper passed with the request, or on the main
                    // looper when none is passed.
                    val handler = Handler(args.filterIsInstance<Looper>().firstOrNull() ?: Looper.getMainLooper())
                    // Each LocationManager fix is wrapped in a one-element LocationResult for the
                    // callback.
                    val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    listeners[callback] = listener
                    // A minimum time of 0 ms and a minimum distance of 0 m let every simulated
                    // location reach the listener.
                    manager.requestLocationUpdates(GPS_PROVIDER, 0L, 0f, listener, handler.looper)
                    // A fix that is already known is posted at once, so a request made after set
                    // still gets the current location without another simulateLocation.
                    manager.getLastKnownLocation(GPS_PROVIDER)?.let { handler.post { listener.onLocationChanged(it) } }
                }
                // Removing an unknown callback finds no listener and does nothing.
                name == "removeLocationUpdates" && callback != null -> listeners.remove(callback)?.let(manager::removeUpdates)
                // Both queries return a completed task holding the last known GPS fix, which may
                // be null.
                name == "getLastLocation" || name == "getCurrentLocation" -> return@client Tasks.forResult(manager.getLastKnownLocation(GPS_PROVIDER))
            }
            // The update calls and every other method return a completed Task<Void> with null.
            Tasks.forResult<Void>(null)
        })
        shadowOf(manager).simulateLocation(Location(GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            time = System.currentTimeMillis()
        })
    }

    /**
     * Builds a java.lang.reflect.Proxy for T, which must therefore be an interface. equals,
     * hashCode and toString answer by identity, so the proxy behaves in maps and logs. Any other
     * method goes to answer with its name and its argument list, which is empty when the method
     * takes no arguments.
     */
    private inline fun <reified T> client(crossinline answer: (String, List<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args!![0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "device ${T::class.java.simpleName}"
                else -> answer(method.name, args.orEmpty().toList())
            }
        } as T

    /**
     * Reaches the backing field that Kotlin creates for a `by lazy` property, named
     * <property>$delegate. It stores an already-initialised Lazy holding value there, so the next
     * read returns the proxy. If the property is renamed or stops being lazy, this fails with
     * NoSuchFieldException.
     */
    private fun swap(target: Any, property: String, value: Any) =
        target.javaClass.getDeclaredField("$property\$delegate").apply { isAccessible = true }.set(target, lazyOf(value))
}
