/*
 * Answers location permission questions from the grants of the application context, checked anew
 * at each call. The background check builds on the foreground one. On Android 9 a coarse grant
 * alone makes both checks true, while on Android 10 and later the background check also needs
 * ACCESS_BACKGROUND_LOCATION.
 */
package de.elletec.wetter.data.local.datasource

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionsDataSourceImp @Inject constructor(
    private val applicationContext: Context
) : PermissionsDataSource {

    /**
     * Fine or coarse location counts as granted.
     */
    override fun hasLocationPermission(): Boolean =
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Below Android 10 the foreground permission includes background access.
     */
    override fun hasLocationBackgroundPermissions(): Boolean =
        hasLocationPermission() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION))

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED
}
