/*
 * Builds the profile screen's list of cards by combining the stored profiles and their locations
 * with per-location data fetched on demand. The database flow and an in-memory map of fetch states
 * are combined, so a change to either rebuilds the whole slot list, with ads inserted unless the
 * app is ad-free. The screen calls requestProfileData for a profile type and location; it marks
 * that entry Loading, looks up the location's geohash, and streams the matching repository results
 * into the map. A nested Factory builds the view model from injected dependencies.
 */
package de.elletec.wetter.presentation.ui.profile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.IProfile
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.data.model.entities.dto.ProfileType.*
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.ui.profile.ProfileViewAttrsProvider
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileViewModel(
    private val restRepository: RestRepository,
    private val dbRoomHelper: DBRoomHelper,
    private val appAdFreeUtil: AppAdFreeUtil,
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val daltaLixReportingUtil: DaltaLixReportingUtil
) : ViewModel() {

    /**
     * Keyed by profile type plus location key; a key missing from the map renders as NotRequested.
     * Entries are added through update with a new map, so combine sees each change.
     */
    private val profileDataFlow: MutableStateFlow<Map<ProfileWidgetKey, DataForLocation?>> = MutableStateFlow(mapOf())
    /**
     * Keeps the running fetch per key so that a repeated request can cancel the earlier one first;
     * finished jobs stay in the map until replaced.
     */
    private val profileDataJobs = mutableMapOf<ProfileWidgetKey, Job>()

    /**
     * Starts as null, so the UI can tell "not built yet" from an empty list. The upstream flows
     * stay collected for 500 ms after the last subscriber leaves.
     */
    val profileWidgets: StateFlow<List<ProfileListSlot>?> =
        dbRoomHelper.getProfilesWithLocationsFlow().combine(profileDataFlow) { profiles, profileData ->
        val widgetList = mutableListOf<ProfileListSlot>()
        // Numbers the inline ads in order of insertion; the trailing ad always uses 10.
        var adsCount = 1
        // index counts every stored profile, including ones skipped for having no locations, so ad
        // positions and the peek flag follow the stored order rather than the visible order.
        profiles.forEachIndexed { index, profile ->
            if (profile.locations.isNotEmpty()) {
                // An ad goes before this profile only if its index is in FIXED_AD_SLOT_AFTER_INDEX
                // and at least one more profile follows. For example, with 3 profiles and index 2
                // in the set, 3 > 3 fails and no ad is added.
                if (!appAdFreeUtil.isAppAdFree() && FIXED_AD_SLOT_AFTER_INDEX.contains(index) && profiles.size > index + 1) {
                    widgetList.add(ProfileListSlot.ProfileAd(adsCount))
                    adsCount++
                }

                // A type without an entry in profileViewAttrsByType produces no widget, though an
                // ad added just above for the same index remains.
                ProfileViewAttrsProvider.profileViewAttrsByType[profile.type]?.let { profileViewAttrs ->
                    widgetList.add(ProfileListSlot.ProfileWidget(
                        type = profile.type,
                        name = profileViewAttrs.name,
                        icon = profileViewAttrs.iconRound,
                        locations = profile.locations.map { location ->
                            ProfileWidgetLocation(
                                locationKey = location.key,
                                displayName = location.displayName,
                                latitude = location.latitude,
                                longitude = location.longitude,
                                timeZoneId = location.timeZone,
                                dataForLocation = profileData[ProfileWidgetKey(profile.type, location.key)] ?: DataForLocation.NotRequested
                            )
                        },
                        shouldMaybePeek = index == 0
                    ))
                }
            }
        }
        // The edit button and trailing ad are added only if the loop produced at least one slot,
        // so no profiles means an empty list.
        if (widgetList.isNotEmpty()) {
            widgetList.add(ProfileListSlot.EditProfilesButton)
            if (!appAdFreeUtil.isAppAdFree()) {
                widgetList.add(ProfileListSlot.ProfileAd(10))
            }
        }
        widgetList as List<ProfileListSlot>
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.WhileSubscribed(500L), null)

    /**
     * A second call for the same type and location cancels the first fetch, so only the newest
     * collector writes that entry.
     */
    fun requestProfileData(profileType: ProfileType, locationKey: LocationKey) {
        val profileWidgetKey = ProfileWidgetKey(profileType, locationKey)
        profileDataJobs[profileWidgetKey]?.cancel()
        profileDataJobs[profileWidgetKey] = viewModelScope.launch {
            // Set streamed item state to 'Loading'
            profileDataFlow.update { profiles -> profiles + (profileWidgetKey to DataForLocation.Loading) }
            // Fetch LocationRoom record for LocationKey
            dbRoomHelper.getLocation(locationKey)?.geoHash?.let { geoHash ->
                // Create flow matching on-demand request for profile data
                createProfileFlow(profileType, geoHash).retry(3).catch {
                    // Reached after the initial attempt and three retries have all failed.
                    Timber.e(it)
                    // A failed request ends the loading with no profile data.
                    profileDataFlow.update { profiles -> profiles + (profileWidgetKey to DataForLocation.Data(emptyList())) }
                }.collectLatest { profileData ->
                    // Update streamed value
                    profileDataFlow.update { profiles -> profiles + (profileWidgetKey to DataForLocation.Data(profileData)) }
                }
            }
        }
    }

    /**
     * GARDEN and MOON_PHASE share the garden flow, and every pollen type shares one pollen
     * request. The when is exhaustive, so a new ProfileType must be mapped here.
     */
    private fun createProfileFlow(profileType: ProfileType, geoHash: String): Flow<List<IProfile>> {
        return when (profileType) {
            BBQ -> restRepository.getBBQProfileFlow(geoHash)
            SWIMMING -> restRepository.getSwimmingProfileFlow(geoHash)
            HIKING -> restRepository.getHikingProfileFlow(geoHash)
            GARDEN, MOON_PHASE -> restRepository.getGardenProfileFlow(geoHash)
            // No network request for this type: it emits an empty list after 500 ms, so the card
            // moves from Loading to empty Data.
            HIKING_REGION -> MutableStateFlow(listOf<IProfile>()).onStart {
                delay(500)
            }
            SNOW -> restRepository.getSnowProfileFlow(geoHash)
            HEALTH -> restRepository.getHealthProfileFlow(geoHash)
            POLLEN_MAP -> MutableStateFlow(listOf<IProfile>()).onStart {
                delay(500)
            }
            POLLEN_ALL, POLLEN_HAZEL, POLLEN_ALDER, POLLEN_ASH, POLLEN_BIRCH, POLLEN_GRASS, POLLEN_RYE, POLLEN_MUGWORT, POLLEN_RAGWEED ->
                restRepository.getPollenProfile(geoHash)
        }
    }

    /**
     * Sends the profile screen report; trackScreenView sends the GA4 variant through a separate
     * call.
     */
    fun trackScreenViewIvw() {
        daltaLixReportingUtil.reportProfileScreen()
    }

    fun trackScreenView() {
        daltaLixReportingUtil.reportProfileScreenGA4()
    }

    /**
     * create ignores modelClass and casts unchecked, so this factory must only be asked for
     * ProfileViewModel.
     */
    class Factory @Inject constructor(private val restRepository: RestRepository, private val dbRoomHelper: DBRoomHelper, private val appAdFreeUtil: AppAdFreeUtil, private val analyticsReportUtil: AnalyticsReportUtil, private val daltaLixReportingUtil: DaltaLixReportingUtil) : ViewModelProvider.Factory {
        public override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileViewModel(restRepository, dbRoomHelper, appAdFreeUtil, analyticsReportUtil, daltaLixReportingUtil) as T
        }
    }

}
