/*
 * Sets Firebase Analytics user properties describing device state, settings and subscription. Each
 * one goes through setUserProperty, which also writes a debug log line. setNecessaryUserProperties
 * sets six properties at once from helper state plus the caller's font scale and widget flag. The
 * premium, netID and GPS precision setters are public, so single properties can be refreshed on
 * their own.
 */
package de.elletec.wetter.presentation.utils.tracking

import android.content.res.Configuration
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.NetIdUtil
import de.elletec.wetter.presentation.utils.mapBooleanToYesNo

import timber.log.Timber

class UserPropertiesReportingUtil(
    private val preferencesHelper: PreferencesHelper,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val deviceStateHelper: DeviceStateHelper,
    private val appAdFreeUtil: AppAdFreeUtil,
    private val permissionsHelper: PermissionsHelper
) {
    companion object {
        private const val GPS_ENABLED = "gps_enabled"
        private const val DARK_MODE_ENABLED = "dark_mode_enabled"
        private const val PREMIUM_SUBSCRIBED = "premium_subscribed"
        private const val USER_FONT_SCALE = "user_font_scale"
        private const val HAS_WIDGETS = "has_widgets"
        private const val NET_ID_USER_STATUS = "netid_user_status"
        private const val USER_GPS_OSM_TYPE = "user_gps_osm_type"
    }

    private fun setUserProperty(key: String, value: String) {
        Bundle().apply {
            putString(key, value)
        }
        // Setting a key again replaces its earlier value, so repeated calls keep only the latest
        // state.
        firebaseAnalytics.setUserProperty(key, value)
        Timber.tag("GA4 Writer").d("User Property $key $value")
    }

    private fun setGpsUserProperty() {
        setUserProperty(
            GPS_ENABLED, mapBooleanToYesNo(
                deviceStateHelper.isGPSOn() && permissionsHelper.hasLocationPermission()
            )
        )
    }

    private fun setDarkModeUserProperty() {
        setUserProperty(
            DARK_MODE_ENABLED, when (deviceStateHelper.getUiMode()) {
                Configuration.UI_MODE_NIGHT_NO -> "no"
                Configuration.UI_MODE_NIGHT_YES -> "yes"
                else -> "undefined"
            }
        )
    }

    fun setIsPremiumUserProperty() {
        setUserProperty(PREMIUM_SUBSCRIBED, mapBooleanToYesNo(appAdFreeUtil.isAppAdFree()))
    }

    fun setNetIdProperty(netIdInteractionStatus: NetIdUtil.NetIdInteractionStatus) {
        // Sends the status's own trackingValue as the property value.
        setUserProperty(NET_ID_USER_STATUS, netIdInteractionStatus.trackingValue)
    }

    private fun setUserFontScaleProperty(fontScale: String) {
        setUserProperty(USER_FONT_SCALE, fontScale)
    }

    private fun setUserHasWidgetsInstalled(hasWidgets: Boolean) {
        setUserProperty(HAS_WIDGETS, mapBooleanToYesNo(hasWidgets))
    }

    /**
     * The widget flag and font scale come from the caller; the other four properties read current
     * state from the helpers.
     */
    fun setNecessaryUserProperties(fontScale: String, hasWidgets: Boolean) {
        setUserHasWidgetsInstalled(hasWidgets)
        setGpsUserProperty()
        setDarkModeUserProperty()
        setIsPremiumUserProperty()
        setUserFontScaleProperty(fontScale)
        setGpsPrecisionUserProperty()
    }

    fun setGpsPrecisionUserProperty() {
        // A true preference for precise location names maps to suburb, and false maps to city.
        setUserProperty(USER_GPS_OSM_TYPE, when (preferencesHelper.usePreciseLocationName) {
            true -> "suburb"
            false -> "city"
        })
    }
}
