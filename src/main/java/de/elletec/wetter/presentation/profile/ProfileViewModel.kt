/*
 * Builds the profile screen as a list of slots by combining the stored profiles with their
 * locations, a per-widget map of load state and the app's ad-free flag, and inserts ad slots
 * between widgets. requestProfileData fills that shared map for one profile type and location. It
 * marks the entry Loading, then writes each profile it receives, and every write makes the
 * combined list emit again. refreshData repeats that request for every stored pair, and
 * reportAdView walks the current list to report ad slots as seen. The nested Factory passes its
 * injected dependencies straight into the constructor.
 */
package de.elletec.wetter.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.profiles.GetProfileUseCase
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.tracking.AdViewReportingHelper
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val getProfileUseCase: GetProfileUseCase,
    private val profilesRoomDataSource: ProfileRoomDataSource,
    private val getSavedLocationUseCase: GetSavedLocationUseCase,
    private val adFreeUtils: AdFreeUtils,
    private val screenViewReporting: ScreenViewReporting,
    private val analyticsReporting: AnalyticsReporting,
    private val adViewReportingHelper: AdViewReportingHelper,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Holds the load state for each profile type and location; entries are only added or replaced,
     * and a widget whose key is missing here shows as NotRequested.
     */
    private val profileDataFlow = MutableStateFlow<Map<ProfileWidgetKey, DataForLocation>>(emptyMap())
    /**
     * Keeps the last launched job for each key, so a repeated request cancels the earlier
     * collector before it starts a new one.
     */
    private val profileDataJobs = mutableMapOf<ProfileWidgetKey, Job>()
    private val profilesWithLocations = profilesRoomDataSource.getProfilesWithLocationsFlow()

    /**
     * Starts as null until the first combined value arrives, keeps running while collected, and
     * stops 500 ms after the last collector leaves.
     */
    val profileWidgets: StateFlow<List<ProfileListSlot>?> =
        combine(
            profilesWithLocations,
            profileDataFlow,
            adFreeUtils.appAdFreeFlow,
        ) { profiles, profileData, appAdFree ->
            val actualProfileToShow = mutableListOf<ProfileListSlot>()
            // Numbers the inline ad slots from 1 upward; the ad after the edit button always takes
            // position 10.
            var adPosition = 1
            profiles.forEachIndexed { index, profile ->
                val profileType = profile.type
                val locations = profile.locations
                if (locations.isNotEmpty()) {
                    // The index counts every profile, including those skipped for having no
                    // locations. An ad goes before the widget at index 0, 2 or 4 only when a later
                    // profile exists. With four profiles that all have locations, ads 1 and 2 come
                    // before the widgets at index 0 and 2. With three profiles, index 2 is last
                    // and gets no ad.
                    if (!appAdFree && index in FIXED_AD_SLOT_AFTER_INDEX && profiles.size > (index + 1)) {
                        actualProfileToShow.add(ProfileListSlot.ProfileAd(adPosition++))
                    }
                    // A location with no entry in profileData defaults to NotRequested, and only
                    // the profile at index 0 gets isPeekShown.
                    actualProfileToShow.add(
                        ProfileListSlot.ProfileWidget(
                            type = profileType,
                            locations =
                                locations.map { location ->
                                    ProfileWidgetLocation(
                                        locationKey = location.key,
                                        displayName = location.displayName,
                                        lat = location.latitude,
                                        lon = location.longitude,
                                        timeZone = location.timeZone,
                                        profileData =
                                            profileData[ProfileWidgetKey(
                                                type = profileType,
                                                locationKey = location.key,
                                            )] ?: DataForLocation.NotRequested,
                                    )
                                },
                            isPeekShown = index == 0,
                        ),
                    )
                }
            }
            // When no profile has locations the result is an empty list, not null, and neither the
            // edit button nor the closing ad is added.
            if (actualProfileToShow.any()) {
                actualProfileToShow
                    .add(ProfileListSlot.EditProfilesButton)
                if (!appAdFree) {
                    actualProfileToShow
                        .add(ProfileListSlot.ProfileAd(10))
                }
            }
            actualProfileToShow
        }.flowOn(dispatcher)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(500),
                null,
            )

    fun requestProfileData(profileType: ProfileType, locationKey: LocationKey) {
        val profileWidgetKey = ProfileWidgetKey(profileType, locationKey)
        // Cancelling first stops the old job's collection, so it can no longer write to this key.
        profileDataJobs[profileWidgetKey]?.cancel()
        profileDataJobs[profileWidgetKey] = viewModelScope.launch {
            // Loading is set before the saved location is looked up, so the widget shows progress
            // while that lookup runs.
            profileDataFlow.update {
                it + (profileWidgetKey to DataForLocation.Loading)
            }
            val location = getSavedLocationUseCase(locationKey).dataOrNull() ?: return@launch
            // These profile types show no fetched profile data
            if (profileType == ProfileType.HIKING_REGION || profileType == ProfileType.POLLEN_MAP) {
                profileDataFlow.update {
                    it + (profileWidgetKey to DataForLocation.Data(null))
                }
            } else {
                // This keeps collecting, and each emission replaces the entry for this key until
                // viewModelScope is cancelled or a new request for the same key replaces it. A
                // failed request completes without a value and ends the loading with no profile.
                getProfileUseCase(profileType, location.geoHash, location.timeZone).onEmpty {
                    profileDataFlow.update { it + (profileWidgetKey to DataForLocation.Data(null)) }
                }.collectLatest { profile ->
                    profileDataFlow.update {
                        it + (profileWidgetKey to DataForLocation.Data(profile))
                    }
                }
            }
        }
    }

    /**
     * Reads the stored profiles once and requests data again for each type and location pair; each
     * call replaces any running job for that key.
     */
    fun refreshData() {
        viewModelScope.launch {
            profilesWithLocations.first().forEach { profileWithLocations ->
                profileWithLocations.locations.forEach { location ->
                    requestProfileData(profileWithLocations.type, location.key)
                }
            }
        }
    }

    fun reportScreenView() = screenViewReporting.reportProfile()

    /**
     * Passes the current slot list, or an empty one before the first value, to the helper. Only
     * ProfileAd slots given to the callback are reported, as a banner with their ad position.
     */
    fun reportAdView(lastVisiblePosition: Int) {
        adViewReportingHelper.reportAdViewedForLastVisiblePosition(
            contentList = profileWidgets.value ?: emptyList(),
            lastVisibleItemPosition = lastVisiblePosition,
        ) { element, _ ->
            if (element is ProfileListSlot.ProfileAd) {
                analyticsReporting.reportAdViewed("Banner", element.adPosition)
            }
        }
    }

    /**
     * Lets the provider build the view model with injected dependencies; create ignores modelClass
     * and always returns a ProfileViewModel, cast to T without a check.
     */
    class Factory
        @Inject
        constructor(
            private val getProfileUseCase: GetProfileUseCase,
            private val profilesRoomDataSource: ProfileRoomDataSource,
            private val getSavedLocationUseCase: GetSavedLocationUseCase,
            private val adFreeUtils: AdFreeUtils,
            private val screenViewReporting: ScreenViewReporting,
            private val analyticsReporting: AnalyticsReporting,
            private val adViewReportingHelper: AdViewReportingHelper,
            private val dispatcher: CoroutineDispatcher,
        ) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProfileViewModel(
                    getProfileUseCase,
                    profilesRoomDataSource,
                    getSavedLocationUseCase,
                    adFreeUtils,
                    screenViewReporting,
                    analyticsReporting,
                    adViewReportingHelper,
                    dispatcher,
                ) as T
        }
}
