/*
 * Builds the list used to choose which locations belong to a profile of a given type, and stores
 * the chosen ones back. getAllLocations merges every known location with the profile's saved
 * locations: saved ones are marked draggable and placed first, the rest follow as non-draggable.
 * saveLocationsForProfile and shouldShowSaveButton both rely on that draggable flag to tell chosen
 * locations from the rest. Factory builds the view model from injected dependencies.
 */
package de.elletec.wetter.presentation.profile.configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.elletec.wetter.R
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsUseCase
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.configuration.ProfileConfigurationAdapterItem.HeaderItem
import de.elletec.wetter.presentation.profile.configuration.ProfileConfigurationAdapterItem.LocationItem
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import de.elletec.wetter.presentation.util.MappingUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SharedWetterDe

class ProfileLocationsConfigurationViewModel(
    private val profileRoomDataSource: ProfileRoomDataSource,
    private val getAllLocationsUseCase: GetAllLocationsUseCase,
    private val screenViewReporting: ScreenViewReporting,
    private val userPropertiesReporting: UserPropertiesReporting,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    fun reportScreenView(profileType: ProfileType) {
        screenViewReporting.reportProfileWidgetsLocations(profileType.analyticsName.lowercase())
    }

    /**
     * Runs on the injected dispatcher, and a failed use case result counts as an empty list. Saved
     * items come from the profile's own stored locations, not from the filtered list, so they skip
     * the German geohash filter. Example: all locations A, B, C and saved C, A give header, C, A,
     * header, B. With nothing saved, the result is just A, B, C with no headers.
     */
    suspend fun getAllLocations(type: ProfileType): List<ProfileConfigurationAdapterItem> =
        withContext(dispatcher) {
            val allLocations = getAllLocationsUseCase().dataOrNull() ?: listOf()
            val locationSelection = if (type.isOnlyAllowedInGermany) {
                allLocations.filter {
                    SharedWetterDe.location.isGermanGeohash(it.geoHash)
                }
            } else {
                allLocations
            }
            val allSelectableLocationAdapterItems =
                locationSelection.map {
                    LocationItem(
                        MappingUtils.formatLocationName(
                            it.displayName,
                            it.displayNameExtra,
                            true
                        ), it.key
                    )
                }
            val savedLocations =
                profileRoomDataSource.getProfileWithLocationsByType(
                    type
                )?.locations?.map {
                    LocationItem(
                        MappingUtils.formatLocationName(
                            it.displayName,
                            it.displayNameExtra,
                            true
                        ), it.key
                    )
                } ?: listOf()
            // onEach mutates the items in place and returns the same list, so both names refer to
            // the same objects.
            val savedLocationAdapterItems = savedLocations.onEach {
                it.draggable = true
            }
            // Saved and selectable items are separate instances, so they are matched by
            // locationKey. Every selectable item is checked against every saved one.
            val unSavedLocationAdapterItems =
                allSelectableLocationAdapterItems.filter { selectableLocation ->
                    !savedLocationAdapterItems.any {
                        it.locationKey == selectableLocation.locationKey

                    }
                }
            // Only the in-place mutation matters here, since the returned list is not used.
            unSavedLocationAdapterItems.onEach { it.draggable = false }
            // Section headers are only shown when both sections have entries
            if (savedLocationAdapterItems.isNotEmpty() && unSavedLocationAdapterItems.isNotEmpty()) {
                listOf<ProfileConfigurationAdapterItem>(
                    HeaderItem(R.string.profile_widgets_text_already_placed)
                ).plus(savedLocationAdapterItems)
                    .plus(HeaderItem(R.string.profile_widgets_text_also_available))
                    .plus(unSavedLocationAdapterItems)

            } else {
                savedLocationAdapterItems.plus(
                    unSavedLocationAdapterItems
                )
            }
        }


    /**
     * Launched in viewModelScope rather than on the injected dispatcher, and the returned Job lets
     * callers wait for it to finish.
     */
    fun saveLocationsForProfile(
        profileConfigurationAdapterItems: List<ProfileConfigurationAdapterItem>,
        type: ProfileType
    ): Job = viewModelScope.launch {

        // Read before saving, so the checks below compare against the state as it was before this
        // save.
        val previousProfilesWithLocations = profileRoomDataSource.getProfilesWithLocations()

        // Headers and non-draggable items are dropped, and the remaining items are saved in the
        // order they appear in the list.
        val locationItemList = profileConfigurationAdapterItems.filter {
            it.draggable
        }.filterIsInstance<LocationItem>()

        profileRoomDataSource.saveLocationsForProfile(
            locations = locationItemList.map { it.locationKey },
            type = type
        )

        // The user property is set when a profile of this type already existed with no locations,
        // or when it existed and is now saved with none. Example: a profile that held A and is
        // saved empty triggers it, while a new profile saved with A does not.
        val didHavePreviousHomeProfileWithoutLocations =
            previousProfilesWithLocations.any { it.type == type && it.locations.isEmpty() }
        val didHavePreviousHomeProfile =
            previousProfilesWithLocations.any { it.type == type }
        if (didHavePreviousHomeProfileWithoutLocations ||
            (didHavePreviousHomeProfile && locationItemList.isEmpty())
        ) {
            userPropertiesReporting.setProfileWidgetsUserProperty()
        }
    }

    /**
     * Uses the same filter as saveLocationsForProfile, so this is true only when the save would
     * store at least one location.
     */
    fun shouldShowSaveButton(locations: List<ProfileConfigurationAdapterItem>): Boolean =
        locations
            .filter { it.draggable }
            .filterIsInstance<LocationItem>().isNotEmpty()

    class Factory @Inject constructor(
        private val profileRoomDataSource: ProfileRoomDataSource,
        private val getAllLocationsUseCase: GetAllLocationsUseCase,
        private val screenViewReporting: ScreenViewReporting,
        private val userPropertiesReporting: UserPropertiesReporting,
        private val dispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {

        // The same view model class is built whatever modelClass is requested, so the cast is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            ProfileLocationsConfigurationViewModel(
                profileRoomDataSource,
                getAllLocationsUseCase,
                screenViewReporting,
                userPropertiesReporting,
                dispatcher
            ) as T
    }
}
