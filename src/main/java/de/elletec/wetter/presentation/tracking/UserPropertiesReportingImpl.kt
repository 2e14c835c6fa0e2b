/*
 * Writes Firebase Analytics user properties that describe the device, the app state and the user's
 * saved locations, and mirrors each write to Timber and the analytics debug view helper. On
 * construction it starts two collectors on the injected scope, one on the leading location and one
 * on the stored-location list, so those two properties update on their own whenever the data
 * changes. The remaining properties are one-off snapshots refreshed by calling
 * setNecessaryUserProperties with a Context. Every write goes through setUserProperty, so all
 * property names come from the companion object.
 */
package de.elletec.wetter.presentation.tracking

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import de.elletec.wetter.core.util.extensions.mapBooleanToYesNo
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationFlowUseCase
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.netId.NetId
import de.elletec.wetter.presentation.util.extensions.hasWidgets
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Being a singleton matters because the init block launches long-lived collectors, and a second
 * instance would start a duplicate pair of collectors.
 */
@Singleton
class UserPropertiesReportingImpl @Inject constructor(
    scope: CoroutineScope,
    private val preferencesDataSource: PreferencesDataSource,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val deviceStateHelper: DeviceStateHelper,
    private val adFreeUtils: AdFreeUtils,
    private val permissionsDataSource: PermissionsDataSource,
    private val profileRoomDataSource: ProfileRoomDataSource,
    private val getLeadingLocationFlowUseCase: GetLeadingLocationFlowUseCase,
    private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
    private val analyticsDebugViewHelper: AnalyticsDebugViewHelper,
    ioDispatcher: CoroutineDispatcher
) : UserPropertiesReporting {
    init {
        scope.launch(ioDispatcher) {
            // Only a change of URL triggers a write, so updates to other fields of the leading
            // location send nothing. A null location is passed on as a null URL, and collectLatest
            // drops an unfinished write when a newer value arrives.
            getLeadingLocationFlowUseCase()
                .distinctUntilChangedBy { it?.url }
                .collectLatest {
                    setUsersLeadingLocationProperty(it?.url)
                }
        }
        scope.launch(ioDispatcher) {
            // The special current-location entry is excluded, and a missing result counts as zero.
            // For example, the current entry plus two saved places reports "2". The filtered lists
            // are compared whole, so the same count can be sent again when the contents change but
            // the size does not.
            getAllLocationsFlowUseCase()
                .map { it.dataOrNull().orEmpty().filter { it.key != LocationKey.Special.Current } }
                .distinctUntilChanged()
                .collectLatest {
                    setUsersLocationCount(it.size)
                }
        }
    }

    /**
     * These calls run one after another on the caller's coroutine. The profile-widget query
     * suspends, while the installation id is written later by a Task listener, possibly after this
     * function has returned.
     */
    override suspend fun setNecessaryUserProperties(context: Context) {
        setUserHasWidgetsInstalled(context = context)
        setGpsUserProperty()
        setDarkModeUserProperty()
        setIsPremiumUserProperty()
        setUserFontScaleProperty(context = context)
        setGpsPrecisionUserProperty()
        setProfileWidgetsUserProperty()
        setFirebaseUserIdProperty()
    }

    override fun setIsPremiumUserProperty() {
        setUserProperty(
            PREMIUM_SUBSCRIBED,
            adFreeUtils.isAppAdFree().mapBooleanToYesNo()
        )
    }

    override fun setNetIdProperty(netIdInteractionStatus: NetId.NetIdInteractionStatus) {
        setUserProperty(
            NET_ID_USER_STATUS,
            netIdInteractionStatus.trackingValue
        )
    }

    override fun setGpsPrecisionUserProperty() {
        // Precise location is reported as "suburb" and coarse location as "city".
        setUserProperty(
            USER_GPS_OSM_TYPE,
            if (preferencesDataSource.isPreciseLocation) "suburb" else "city"
        )
    }

    override suspend fun setProfileWidgetsUserProperty() {

        // Only profiles with at least one location count. Their short names are joined with
        // commas, e.g. two profiles give "a,b".
        val widgetNames = profileRoomDataSource.getProfilesWithLocations()
            .filter { it.locations.isNotEmpty() }
            .map {
                it.type.analyticsShortName
            }

        // The empty case needs its own branch because reduce throws on an empty list, so an empty
        // string is sent instead.
        if (widgetNames.isEmpty()) {
            setUserProperty(
                PROFILE_WIDGETS,
                ""
            )
        } else {
            setUserProperty(
                PROFILE_WIDGETS,
                widgetNames.reduce { acc, s -> "$acc,$s" })
        }
    }

    @Suppress("SameParameterValue")
    private fun setUserProperty(key: String, value: String) {
        Bundle().putString(key, value)
        firebaseAnalytics.setUserProperty(key, value)

        Timber.tag("GA4 Writer").d("User Property $key $value")
        // Each write also adds a debug-view entry of type USER_PROPERTIES, with the key and value
        // in its name and an empty parameter map.
        analyticsDebugViewHelper.trackData(
            TrackingDataModel(
                name = "User Property $key: $value",
                parameters = emptyMap(),
                timestamp = Instant.now(),
                analyticsType = TrackingType.USER_PROPERTIES
            )
        )
    }

    private fun setGpsUserProperty() {
        // The value is "yes" only when GPS is on and the location permission is granted as well;
        // either one missing gives the mapped false value.
        setUserProperty(
            GPS_ENABLED,
            (deviceStateHelper.isGPSOn() && permissionsDataSource.hasLocationPermission()).mapBooleanToYesNo()
        )
    }

    private fun setDarkModeUserProperty() {
        setUserProperty(
            DARK_MODE_ENABLED,
            when (deviceStateHelper.getUiMode()) {
                Configuration.UI_MODE_NIGHT_UNDEFINED -> "undefined"
                Configuration.UI_MODE_NIGHT_NO -> "no"
                Configuration.UI_MODE_NIGHT_YES -> "yes"
                else -> "undefined"
            }
        )
    }

    private fun setUserFontScaleProperty(context: Context) {
        val scaleFactor = try {
            // The float is sent as its string form, e.g. 1.15 becomes "1.15", and a missing
            // setting is reported as "not_available".
            Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE).toString()
        } catch (e: Settings.SettingNotFoundException) {
            Timber.w(e, "Font scale not found, setting GA4 user property to not_available.")
            "not_available"
        }

        setUserProperty(USER_FONT_SCALE, scaleFactor)
    }

    private fun setUserHasWidgetsInstalled(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        setUserProperty(
            HAS_WIDGETS,
            appWidgetManager.hasWidgets().mapBooleanToYesNo()
        )
    }

    private fun setFirebaseUserIdProperty() {
        // The ID arrives asynchronously. A null ID is skipped without logging, and on failure only
        // an error is logged, so the property keeps its previous value.
        FirebaseInstallations.getInstance().id
            .addOnSuccessListener { firebaseInstallationId: String? ->
                firebaseInstallationId?.let {
                    Timber.i("Successfully retrieved firebase installation id $it.")
                    setUserProperty(FIREBASE_INSTALLATION_ID, it)
                }
            }
            .addOnFailureListener { exception: Exception ->
                Timber.e(exception, "Failed to retrieve firebase installation id.")
            }
    }

    /**
     * This is called from the leading-location collector in init.
     */
    internal fun setUsersLeadingLocationProperty(url: String?) {
        setUserProperty(CURRENT_LOCATION, url.notAvailableIfEmptyOrNull())
    }

    /**
     * This is called from the location-list collector in init with the filtered size.
     */
    internal fun setUsersLocationCount(count: Int) {
        setUserProperty(LOCATION_COUNT, count.toString())
    }

    /**
     * These strings are the property names recorded in Firebase, so changing a value starts a
     * separate property rather than renaming the existing one.
     */
    companion object {
        private const val CURRENT_LOCATION = "current_location"
        private const val DARK_MODE_ENABLED = "dark_mode_enabled"
        private const val GPS_ENABLED = "gps_enabled"
        private const val HAS_WIDGETS = "has_widgets"
        private const val LOCATION_COUNT = "location_count"
        private const val PREMIUM_SUBSCRIBED = "premium_subscribed"
        private const val USER_FONT_SCALE = "user_font_scale"
        private const val FIREBASE_INSTALLATION_ID = "fid"
        private const val NET_ID_USER_STATUS = "netid_user_status"
        private const val USER_GPS_OSM_TYPE = "user_gps_osm_type"
        private const val PROFILE_WIDGETS = "freizeit_widgets"
    }
}
