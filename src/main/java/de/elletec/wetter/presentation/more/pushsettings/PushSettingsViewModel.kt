/*
 * Backs the push-notification settings screen. Intents from the UI change a single ViewState, and
 * topic subscriptions run in viewModelScope through the subscribe and unsubscribe use cases.
 * Reload should come first: it sets each toggle's check from the stored subscriptions and loads
 * the leading location, whose geohash and GPS flag later subscriptions and the background-location
 * check read from the state. Toggle intents update their list entry at once and then start the
 * subscription, and premium toggles do this only when the app is ad-free. Failures and premium
 * refusals leave as one-shot ViewEvents, while showLocation is derived from the state.
 */
package de.elletec.wetter.presentation.more.pushsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase
import de.elletec.wetter.domain.usecase.pushes.SubscribePushUseCase
import de.elletec.wetter.domain.usecase.pushes.UnsubscribePushesUseCase
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every collaborator comes in through the constructor, including the dispatcher used for the
 * leading-location lookup, so instances are built through Factory.
 */
class PushSettingsViewModel(
    private val preferencesDataSource: PreferencesDataSource,
    private val permissionsDataSource: PermissionsDataSource,
    private val adFreeUtil: AdFreeUtils,
    private val screenViewReporting: ScreenViewReporting,
    private val getLeadingLocationUseCase: GetLeadingLocationUseCase,
    private val subscribePushUseCase: SubscribePushUseCase,
    private val unsubscribePushesUseCase: UnsubscribePushesUseCase,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<PushSettingsViewModel.ViewState, PushSettingsViewModel.ViewIntent, PushSettingsViewModel.ViewEvent>() {

    /**
     * Counts every LocationClicked intent and is never reset here, so from the third click on, each
     * further click shows the geohash again.
     */
    private var geohashClickedCount = 0

    /**
     * The location is only relevant if any active toggle needs it.
     */
    val showLocation: StateFlow<Boolean> = viewState
        .map { state ->
            (state.freeTogglesList + state.premiumTogglesList)
                .filter { it.isChecked }
                .any { it.isLocationRequired }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Each toggle starts unchecked until Reload reads the subscribed topics. The order of the
     * entries in each list is the order the intent handlers keep, because they map the lists in
     * place.
     */
    data class ViewState(
        val freeTogglesList: List<PushToggles.Free> = listOf(
            PushToggles.Free.News(false),
            PushToggles.Free.SevereWeather(false),
            PushToggles.Free.Heat(false),
            PushToggles.Free.Uv(false),
        ),
        val premiumTogglesList: List<PushToggles.Premium> = listOf(
            PushToggles.Premium.WeatherReport(false),
            PushToggles.Premium.Rain(false),
        ),
        val locations: List<LocationEntity> = emptyList(),
        val locationName: String? = null,
        val geoHash: String? = null,
        val isGpsLocation: Boolean? = null,
        val isPersonalized: Boolean = false,
        val isPermissionMissing: Boolean = false,
        val isGeoHashShown: Boolean = false,
        val isBackgroundLocationPermissionMissing: Boolean = false,
    ) : BaseViewState {
        // Derived from isPermissionMissing, so only Reload and NotificationPermissionGranted
        // change whether the request button shows.
        val isRequestNotificationPermissionButtonShown: Boolean get() = isPermissionMissing

        // True only after a location-requiring subscription found the background permission
        // missing on a GPS location, and cleared by DismissBackgroundLocationPermission.
        fun isBackgroundLocationDialogShown(): Boolean = isBackgroundLocationPermissionMissing
    }

    /**
     * Each toggle has its own intent, and ToggleChanged is turned into one of them. Reload carries
     * the notification permission that the caller has already checked.
     */
    sealed class ViewIntent : BaseViewIntent {
        data object LocationClicked : ViewIntent()
        data class ToggleNews(val isChecked: Boolean) : ViewIntent()
        data class ToggleHeat(val isChecked: Boolean) : ViewIntent()
        data class ToggleSevereWeather(val isChecked: Boolean) : ViewIntent()
        data class ToggleUv(val isChecked: Boolean) : ViewIntent()
        data class PremiumToggleWeather(val isChecked: Boolean) : ViewIntent()
        data class PremiumToggleRain(val isChecked: Boolean) : ViewIntent()
        data class ToggleChanged(val toggle: PushToggles, val isChecked: Boolean) : ViewIntent()
        data class Reload(val hasNotificationPermission: Boolean) : ViewIntent()
        data object NotificationPermissionGranted : ViewIntent()
        data object DismissBackgroundLocationPermission : ViewIntent()
    }

    /**
     * One-shot events posted from coroutines. FirebaseSubscriptionFailed comes from a use case
     * failure callback, and NotPremiumClicked comes from a premium toggle tapped in an app that is
     * not ad-free.
     */
    sealed class ViewEvent : BaseViewEvent {
        data object FirebaseSubscriptionFailed : ViewEvent()
        data class NotPremiumClicked(val clickedItem: String) : ViewEvent()
    }

    override fun initViewState(): ViewState {
        return ViewState()
    }

    /**
     * Every branch updates state synchronously except Reload and the subscription work, which run
     * in coroutines, so their results land after this call returns.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        // ToggleChanged builds an intent with toggle.intent and calls sendViewIntent again, so it
        // takes the same branch as the direct toggle intents.
        when (intent) {
            is ViewIntent.NotificationPermissionGranted -> {
                updateViewState { copy(isPermissionMissing = false) }
            }
            is ViewIntent.Reload -> viewModelScope.launch {
                // Reported on every Reload, not once per screen.
                screenViewReporting.reportPushSettings()
                // The lookup runs on the injected dispatcher. A null result leaves locations
                // empty, makes locationName, geoHash and isGpsLocation null, and sets
                // isPersonalized to false.
                val leadingLocation = withContext(dispatcher) { getLeadingLocationUseCase() }
                updateViewState {
                    // withChecked keeps each entry's subtype and position while taking its check
                    // from the stored subscription flag. A missing notification permission turns
                    // the request button on.
                    copy(
                        freeTogglesList = freeTogglesList.map { it.withChecked(isSubscribed(it)) },
                        premiumTogglesList = premiumTogglesList.map { it.withChecked(isSubscribed(it)) },
                        locations = listOfNotNull(leadingLocation),
                        locationName = leadingLocation?.displayName,
                        geoHash = leadingLocation?.geoHash,
                        isGpsLocation = leadingLocation?.isCurrentLocation,
                        isPersonalized = leadingLocation != null,
                        isPermissionMissing = !intent.hasNotificationPermission,
                    )
                }
            }
            is ViewIntent.ToggleChanged -> sendViewIntent(intent.toggle.intent(intent.isChecked))
            is ViewIntent.ToggleNews -> toggleFree(PushToggles.Free.News(intent.isChecked))
            is ViewIntent.ToggleHeat -> toggleFree(PushToggles.Free.Heat(intent.isChecked))
            is ViewIntent.ToggleSevereWeather -> toggleFree(PushToggles.Free.SevereWeather(intent.isChecked))
            is ViewIntent.ToggleUv -> toggleFree(PushToggles.Free.Uv(intent.isChecked))
            // Premium toggles change state only when the app is ad-free. Otherwise the state is
            // left untouched, so the switch keeps its previous value and only NotPremiumClicked is
            // sent. The string is an identifier passed to whoever handles NotPremiumClicked.
            is ViewIntent.PremiumToggleWeather ->
                togglePremium(PushToggles.Premium.WeatherReport(intent.isChecked), "service_benachrichtigungen_wetter")
            is ViewIntent.PremiumToggleRain ->
                togglePremium(PushToggles.Premium.Rain(intent.isChecked), "service_benachrichtigungen_regen")
            is ViewIntent.LocationClicked -> {
                // The geohash is only revealed after the third click
                if (++geohashClickedCount >= 3) {
                    // Set once and never cleared here, so clicks after the third only repeat the
                    // same update.
                    updateViewState { copy(isGeoHashShown = true) }
                }
            }
            is ViewIntent.DismissBackgroundLocationPermission -> {
                updateViewState { copy(isBackgroundLocationPermissionMissing = false) }
            }
        }
    }

    /**
     * Replaces the entry with the same runtime class. For example, ToggleHeat(false) on
     * [News(false), SevereWeather(false), Heat(true), Uv(false)] swaps only the third entry, to
     * Heat(false).
     */
    private fun toggleFree(toggle: PushToggles.Free) {
        // The new checked value goes into the state at once, before the topic subscription
        // finishes. A failed subscription only posts FirebaseSubscriptionFailed.
        updateViewState {
            copy(freeTogglesList = freeTogglesList.map { if (it::class == toggle::class) toggle else it })
        }
        changeSubscription(toggle)
    }

    /**
     * The ad-free check is made at tap time, so each tap re-evaluates it.
     */
    private fun togglePremium(toggle: PushToggles.Premium, clickedItem: String) {
        if (adFreeUtil.isAppAdFree()) {
            updateViewState {
                copy(premiumTogglesList = premiumTogglesList.map { if (it::class == toggle::class) toggle else it })
            }
            // As with free toggles, the subscription starts only after the state already shows the
            // new value.
            changeSubscription(toggle)
        } else {
            viewModelScope.launch {
                // postViewEvent is called from a coroutine here, as it is for failures, so the
                // event is sent after this method returns.
                postViewEvent(ViewEvent.NotPremiumClicked(clickedItem))
            }
        }
    }

    /**
     * A checked toggle subscribes its topic and an unchecked one unsubscribes it. Each call starts
     * its own coroutine in viewModelScope.
     */
    private fun changeSubscription(toggle: PushToggles) {
        val pushTopic = toggle.pushTopic
        // Passed to both use cases as the failure callback. It launches its own coroutine to post
        // FirebaseSubscriptionFailed.
        val onFailed: () -> Unit = {
            viewModelScope.launch { postViewEvent(ViewEvent.FirebaseSubscriptionFailed) }
        }
        viewModelScope.launch {
            if (toggle.isChecked) {
                // Only topics of the WithGeoHash type send a geohash, read from the state when the
                // coroutine runs. Before Reload has set it, or with no leading location, it is
                // null.
                val geoHash = if (pushTopic.type is PushTopic.PushType.WithGeoHash) viewState.value.geoHash else null
                subscribePushUseCase(pushTopic, geoHash, onTopicSubscriptionFailed = onFailed)
                // Runs after the subscribe call returns, so the background-location dialog follows
                // the subscription attempt.
                if (toggle.isLocationRequired) askForBackgroundLocationPermissionIfNecessary()
            } else {
                unsubscribePushesUseCase(pushTopic, onTopicSubscriptionFailed = onFailed)
            }
        }
    }

    /**
     * The check comes from the flag stored in preferences for the toggle's topic.
     */
    private fun isSubscribed(toggle: PushToggles): Boolean =
        preferencesDataSource.isSubscribedToPushTopic(toggle.pushTopic)

    class Factory @Inject constructor(
        private val preferencesDataSource: PreferencesDataSource,
        private val permissionsDataSource: PermissionsDataSource,
        private val adFreeUtil: AdFreeUtils,
        private val screenViewReporting: ScreenViewReporting,
        private val getLeadingLocationUseCase: GetLeadingLocationUseCase,
        private val subscribePushUseCase: SubscribePushUseCase,
        private val unsubscribePushesUseCase: UnsubscribePushesUseCase,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.NewInstanceFactory() {

        // create ignores modelClass and returns a PushSettingsViewModel for any request. The cast
        // to T is unchecked, which the suppression silences.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PushSettingsViewModel(
                preferencesDataSource,
                permissionsDataSource,
                adFreeUtil,
                screenViewReporting,
                getLeadingLocationUseCase,
                subscribePushUseCase,
                unsubscribePushesUseCase,
                dispatcher,
            ) as T
        }
    }

    private fun askForBackgroundLocationPermissionIfNecessary() {
        // Both conditions must hold: the background permission is missing and the leading location
        // is marked current. A null isGpsLocation, as before Reload or with no location, counts as
        // false.
        if (!permissionsDataSource.hasLocationBackgroundPermissions() && viewState.value.isGpsLocation == true) {
            updateViewState { copy(isBackgroundLocationPermissionMissing = true) }
        }
    }
}

/** The push topic a toggle subscribes. */
internal val PushToggles.pushTopic: PushTopic
    get() = when (this) {
        is PushToggles.Free.News -> PushTopic.NEWS
        is PushToggles.Free.SevereWeather -> PushTopic.SEVERE_WEATHER
        is PushToggles.Free.Heat -> PushTopic.HEAT
        is PushToggles.Free.Uv -> PushTopic.UV
        is PushToggles.Premium.Rain -> PushTopic.RAIN
        is PushToggles.Premium.WeatherReport -> PushTopic.WEATHER_REPORT
    }

/**
 * Copies with the new check and keeps the subtype, which the exhaustive when over the sealed
 * subtypes guarantees. Reload relies on this to map the list in place.
 */
private fun PushToggles.Free.withChecked(isChecked: Boolean): PushToggles.Free = when (this) {
    is PushToggles.Free.News -> copy(isChecked = isChecked)
    is PushToggles.Free.SevereWeather -> copy(isChecked = isChecked)
    is PushToggles.Free.Heat -> copy(isChecked = isChecked)
    is PushToggles.Free.Uv -> copy(isChecked = isChecked)
}

/**
 * Does the same as the free variant for the two premium subtypes.
 */
private fun PushToggles.Premium.withChecked(isChecked: Boolean): PushToggles.Premium = when (this) {
    is PushToggles.Premium.Rain -> copy(isChecked = isChecked)
    is PushToggles.Premium.WeatherReport -> copy(isChecked = isChecked)
}
