/*
 * Answers whether the app holds location permissions by asking the platform through the
 * application context. The background check calls the foreground check, so both must hold for it
 * to return true.
 */
package de.elletec.wetter.data.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionsHelper @Inject constructor(private val applicationContext: Context) {
    /**
     * Either grant counts, so an approximate-only grant still returns true.
     */
    fun hasLocationPermission(): Boolean {
        val fine =
            ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )

        val coarse =
            ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )

        return fine == PackageManager.PERMISSION_GRANTED || coarse == PackageManager.PERMISSION_GRANTED
    }

    fun hasLocationBackgroundPermissions(): Boolean {
        val backgroundLocation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                )
            } else {
                PackageManager.PERMISSION_GRANTED
            }

        return hasLocationPermission() && backgroundLocation == PackageManager.PERMISSION_GRANTED
    }
}
