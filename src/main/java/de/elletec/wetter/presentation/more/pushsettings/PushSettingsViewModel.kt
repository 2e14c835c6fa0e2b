package de.elletec.wetter.presentation.ui.pushsettings

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.helper.PushChannelHelper
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.FirebaseTopicUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

class PushSettingsViewModel(
   private val preferencesHelper: PreferencesHelper,
   private val dbRoomHelper: DBRoomHelper,
   private val firebaseTopicUtils: FirebaseTopicUtils,
   private val analyticsReportUtil: AnalyticsReportUtil,
   private val adFreeUtil: AppAdFreeUtil,
   private val pushChannelHelper: PushChannelHelper,
   private val permissionsHelper: PermissionsHelper,
) : BaseViewModel<PushSettingsViewModel.ViewState, PushSettingsViewModel.ViewIntent, PushSettingsViewModel.ViewEvent>() {

    /**
     * Counts every GeohashClicked intent and is never reset here, so from the third click on, each
     * further click shows the geohash again and posts another StoreGeohashClicked.
     */
    private var geohashClickedCount = 0

    /**
     * Each toggle starts unchecked until an intent changes it. The order of the entries in each
     * list is the order the intent handlers keep, because they map the lists in place.
     */
    data class ViewState(
        val locationName: String? = null,
        val geoHash: String? = null,
        val isGpsLocation: Boolean? = null,
        val freeTogglesList: List<Toggles.Free> = listOf(
            Toggles.Free.News(false),
            Toggles.Free.Severe(false),
            Toggles.Free.Heat(false),
            Toggles.Free.Uv(false),
        ),
        val premiumTogglesList: List<Toggles.Premium> = listOf(
            Toggles.Premium.Weather(false),
            Toggles.Premium.Rain(false),
        ),
        val showRequestNotificationPermissionButton: Boolean = false,
        val showGeohash: Boolean = false,
        val showBackgroundLocationDialog: Boolean = false,
    ) : BaseViewState

    sealed class ViewIntent : BaseViewIntent {
        object GeohashClicked : ViewIntent()
        data class ToggleNews(val isChecked: Boolean) : ViewIntent()
        data class ToggleHeat(val isChecked: Boolean) : ViewIntent()
        data class ToggleSevere(val isChecked: Boolean) : ViewIntent()
        data class ToggleUv(val isChecked: Boolean) : ViewIntent()
        data class PremiumToggleWeather(val isChecked: Boolean) : ViewIntent()
        data class PremiumToggleRain(val isChecked: Boolean) : ViewIntent()
        object Reload : ViewIntent()
        object NotificationPermissionGranted : ViewIntent()
        object DismissBackgroundLocationPermission : ViewIntent()
    }

    sealed class ViewEvent : BaseViewEvent {
        object FirebaseSubscriptionFailed : ViewEvent()
        data class NotPremiumClicked(val clickedItem: String) : ViewEvent()
        object StoreGeohashClicked : ViewEvent()
    }

    override fun initViewState(): ViewState {
        return ViewState()
    }

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.NotificationPermissionGranted -> {
                updateViewState { viewState ->
                    viewState.copy(
                        showRequestNotificationPermissionButton = false,
                    )
                }
            }
            is ViewIntent.Reload -> viewModelScope.launch {
                // A null leading location sets the name, geohash and GPS flag all back to null
                // rather than keeping the previous values.
                val leadingLocation = dbRoomHelper.getLeadingLocation()
                updateViewState { viewState ->
                    viewState.copy(
                        locationName = leadingLocation?.name,
                        geoHash = leadingLocation?.geohash,
                        isGpsLocation = leadingLocation?.isGpsLocation,
                    )
                }
            }
            is ViewIntent.ToggleNews -> {
                // The new checked value goes into the state at once, before the topic subscription
                // finishes. A failed subscription only posts FirebaseSubscriptionFailed and leaves
                // the toggle at its new value.
                updateViewState { viewState ->
                    viewModelScope.launch {
                        if (!firebaseTopicUtils.startService(intent)) {
                            postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                        }
                    }
                    // Only the News entry is replaced. The other entries are passed through
                    // unchanged, so list order and their checked values stay as they were.
                    viewState.copy(
                        freeTogglesList = viewState.freeTogglesList.map { viewStateEntry ->
                            when (viewStateEntry) {
                                is Toggles.Free.News -> Toggles.Free.News(intent.isChecked)
                                else -> viewStateEntry
                            }
                        }
                    )
                }
            }
            is ViewIntent.ToggleHeat -> {
                updateViewState { viewState ->
                    viewModelScope.launch {
                        if (!firebaseTopicUtils.startService(intent)) {
                            postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                        }
                    }
                    viewState.copy(
                        freeTogglesList = viewState.freeTogglesList.map { viewStateEntry ->
                            when (viewStateEntry) {
                                is Toggles.Free.Heat -> Toggles.Free.Heat(intent.isChecked)
                                else -> viewStateEntry
                            }
                        }
                    )
                }
            }
            is ViewIntent.ToggleSevere -> {
                updateViewState { viewState ->
                    viewModelScope.launch {
                        if (!firebaseTopicUtils.startService(intent)) {
                            postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                        }
                    }
                    viewState.copy(
                        freeTogglesList = viewState.freeTogglesList.map { viewStateEntry ->
                            when (viewStateEntry) {
                                is Toggles.Free.Severe -> Toggles.Free.Severe(intent.isChecked)
                                else -> viewStateEntry
                            }
                        }
                    )
                }
            }
            is ViewIntent.ToggleUv -> {
                updateViewState { viewState ->
                    viewModelScope.launch {
                        if (!firebaseTopicUtils.startService(intent)) {
                            postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                        }
                    }
                    viewState.copy(
                        freeTogglesList = viewState.freeTogglesList.map { viewStateEntry ->
                            when (viewStateEntry) {
                                is Toggles.Free.Uv -> Toggles.Free.Uv(intent.isChecked)
                                else -> viewStateEntry
                            }
                        }
                    )
                }
            }
            is ViewIntent.PremiumToggleWeather -> {
                // Premium toggles change state only when the app is ad-free. Otherwise the state
                // is left untouched, so the switch keeps its previous value and only
                // NotPremiumClicked is sent.
                if (adFreeUtil.isAppAdFree()) {
                    updateViewState { viewState ->
                        viewModelScope.launch {
                            if (!firebaseTopicUtils.startService(intent)) {
                                postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                            }
                        }
                        viewState.copy(
                            premiumTogglesList = viewState.premiumTogglesList.map { viewStateEntry ->
                                when (viewStateEntry) {
                                    is Toggles.Premium.Weather -> Toggles.Premium.Weather(intent.isChecked)
                                    else -> viewStateEntry
                                }
                            }
                        )
                    }
                } else {
                    // Posting the event runs in a coroutine, so it is launched in viewModelScope.
                    viewModelScope.launch {
                        // The string is an identifier passed to whoever handles NotPremiumClicked.
                        // It is not a label for display.
                        postViewEvent(ViewEvent.NotPremiumClicked("service_benachrichtigungen_wetter"))
                    }
                }
            }
            is ViewIntent.PremiumToggleRain -> {
                if (adFreeUtil.isAppAdFree()) {
                    updateViewState { viewState ->
                        viewModelScope.launch {
                            if (!firebaseTopicUtils.startService(intent)) {
                                postViewEvent(ViewEvent.FirebaseSubscriptionFailed)
                            }
                        }
                        viewState.copy(
                            premiumTogglesList = viewState.premiumTogglesList.map { viewStateEntry ->
                                when (viewStateEntry) {
                                    is Toggles.Premium.Rain -> Toggles.Premium.Rain(intent.isChecked)
                                    else -> viewStateEntry
                                }
                            }
                        )
                    }
                } else {
                    viewModelScope.launch {
                        postViewEvent(ViewEvent.NotPremiumClicked("service_benachrichtigungen_regen"))
                    }
                }
            }
            is ViewIntent.GeohashClicked -> {
                // The geohash is only revealed after the third click
                if (++geohashClickedCount >= 3) {
                    updateViewState { viewState ->
                        viewModelScope.launch { postViewEvent(ViewEvent.StoreGeohashClicked) }
                        viewState.copy(
                            showGeohash = true,
                        )
                    }
                }
            }
            is ViewIntent.DismissBackgroundLocationPermission -> {
                updateViewState { viewState ->
                    viewState.copy(
                        showBackgroundLocationDialog = false,
                    )
                }
            }
        }
    }

    /**
     * Each toggle holds its label, a factory that turns a checked value into the matching
     * ViewIntent, and whether it needs a location. Only News works without one.
     */
    sealed class Toggles(
        @StringRes val labelResource: Int,
        val intent: (isChecked: Boolean) -> ViewIntent,
        val locationRequired: Boolean
    ) {
        /**
         * Every concrete toggle is a data class, so replacing an entry with a new value changes
         * equality and counts as a state change.
         */
        abstract val isChecked: Boolean

        sealed class Free(
            labelResource: Int,
            intent: (isChecked: Boolean) -> ViewIntent,
            locationRequired: Boolean
        ) : Toggles(labelResource, intent, locationRequired) {

            data class News(
                override val isChecked: Boolean
            ) : Free(R.string.push_free_toggle_news, { ViewIntent.ToggleNews(it) }, false)

            data class Severe(
                override val isChecked: Boolean
            ) : Free(R.string.push_free_toggle_severe, { ViewIntent.ToggleSevere(it) }, true)

            data class Heat(
                override val isChecked: Boolean
            ) : Free(R.string.push_free_toggle_heat, { ViewIntent.ToggleHeat(it) }, true)

            data class Uv(
                override val isChecked: Boolean
            ) : Free(R.string.push_free_toggle_uv, { ViewIntent.ToggleUv(it) }, true)

        }

        sealed class Premium(
            labelResource: Int,
            intent: (isChecked: Boolean) -> ViewIntent,
            locationRequired: Boolean
        ) : Toggles(labelResource, intent, locationRequired) {

            data class Rain(
                override val isChecked: Boolean
            ) : Premium(R.string.push_premium_toggle_rain, { ViewIntent.PremiumToggleRain(it) }, true)

            data class Weather(
                override val isChecked: Boolean
            ) : Premium(R.string.push_premium_toggle_weather, { ViewIntent.PremiumToggleWeather(it) }, true)

        }
    }

    /**
     * The factory has the same dependencies as the view model and passes them through in
     * constructor order.
     */
    class Factory @Inject constructor(
        private val preferencesHelper: PreferencesHelper,
        private val dbRoomHelper: DBRoomHelper,
        private val firebaseTopicUtils: FirebaseTopicUtils,
        private val analyticsReportUtil: AnalyticsReportUtil,
        private val adFreeUtil: AppAdFreeUtil,
        private val pushChannelHelper: PushChannelHelper,
        private val permissionsHelper: PermissionsHelper,
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is not inspected, and a PushSettingsViewModel is always returned. This
         * factory must only be asked for that type, or the unchecked cast fails at the caller.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PushSettingsViewModel(
                preferencesHelper,
                dbRoomHelper,
                firebaseTopicUtils,
                analyticsReportUtil,
                adFreeUtil,
                pushChannelHelper,
                permissionsHelper,
            ) as T
        }
    }

    /**
     * The dialog is shown only for a GPS location that lacks background location permission. Saved
     * locations never trigger it.
     */
    private fun askForBackgroundLocationPermissionIfNecessary() {
        // isGpsLocation is nullable and stays null until Reload finds a location, so == true
        // treats an unknown location as not GPS.
        if (!permissionsHelper.hasLocationBackgroundPermissions() && getViewState().value.isGpsLocation == true) {
            updateViewState { viewState ->
                viewState.copy(
                    showBackgroundLocationDialog = true,
                )
            }
        }
    }
}
