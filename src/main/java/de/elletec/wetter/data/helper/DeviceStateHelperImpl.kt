/*
 * Answers device state questions from system services and from the resource configuration of the
 * application context. Each value is read fresh on every call.
 */
package de.elletec.wetter.data.helper

import android.content.Context
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceStateHelperImpl @Inject constructor(
    private val applicationContext: Context
) : DeviceStateHelper {

    override fun isGPSOn(): Boolean {
        // If the service is missing or has another type, the as? cast yields null and the GPS
        // check reports false.
        val locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    override fun isOnline(): Boolean {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Masking keeps only the night bits. For example, a uiMode of 0x21 (night yes, normal type)
     * gives 0x21 and 0x30 = 0x20.
     */
    override fun getUiMode(): Int =
        applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
