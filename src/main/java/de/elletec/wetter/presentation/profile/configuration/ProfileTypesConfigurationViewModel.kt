/*
 * Builds the item list for the profile configuration screen and saves the user's chosen
 * arrangement. getAllProfileItems first deletes profiles with empty locations, then splits the
 * known profile types into placed items, which are draggable, and unplaced items, which are not,
 * adding section headers only when both groups exist. saveProfileItems keeps only the draggable
 * profile items, persists their types, sets a user property when a previously saved type is gone,
 * and emits the last newly added type on addedType. Factory builds the view model from injected
 * dependencies.
 */
package de.elletec.wetter.presentation.profile.configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.elletec.wetter.R
import de.elletec.wetter.data.local.room.datasource.ProfileRoomDataSource
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileTypesConfigurationViewModel(
    private val profileRoomDataSource: ProfileRoomDataSource,
    private val screenViewReporting: ScreenViewReporting,
    private val userPropertiesReporting: UserPropertiesReporting,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * There is no replay or buffer, so an emission made while nothing is collecting is dropped.
     */
    private val _addedType = MutableSharedFlow<ProfileType>()
    val addedType: SharedFlow<ProfileType>
        get() = _addedType

    fun reportScreenView() {
        screenViewReporting.reportProfileWidgets()
    }

    suspend fun getAllProfileItems(): List<ProfileConfigurationAdapterItem> =
        withContext(dispatcher) {
            // Cleanup runs before the read, so profiles removed here never show up as placed
            // items.
            profileRoomDataSource.deleteProfilesWithEmptyLocations()

            // first() takes one snapshot of the profiles instead of observing later changes.
            val currentTypes = profileRoomDataSource.getProfilesWithLocationsFlow().first()
                .map { ProfileConfigurationAdapterItem.ProfileItem(it.type) }
                .also { items -> items.forEach { it.draggable = true } }

            // Keeps the order of PROFILE_TYPES_ORDERED and skips placed types; with A, B and C
            // ordered and A and C placed, only B is available.
            val availableTypes = PROFILE_TYPES_ORDERED
                .filter { profileType -> currentTypes.none { it.type == profileType } }
                .map { ProfileConfigurationAdapterItem.ProfileItem(it) }
                .also { items -> items.forEach { it.draggable = false } }

            mutableListOf<ProfileConfigurationAdapterItem>().apply {
                // Headers appear only when both groups are non-empty; with nothing placed, the
                // list holds just the available items and no headers.
                if (currentTypes.isNotEmpty() && availableTypes.isNotEmpty()) {
                    add(ProfileConfigurationAdapterItem.HeaderItem(nameRes = R.string.profile_widgets_text_already_placed))
                    addAll(currentTypes)
                    add(ProfileConfigurationAdapterItem.HeaderItem(nameRes = R.string.profile_widgets_text_also_available))
                    addAll(availableTypes)
                } else {
                    addAll(currentTypes)
                    addAll(availableTypes)
                }
            }
        }

    fun saveProfileItems(profiles: List<ProfileConfigurationAdapterItem>): Job =
        viewModelScope.launch(dispatcher) {
            // Header items are dropped by the type filter, and the saved order is the order of the
            // draggable items in the given list.
            val profileTypes = profiles
                .filter { item -> item.draggable }
                .filterIsInstance<ProfileConfigurationAdapterItem.ProfileItem>()
            // This read happens before saving, so the comparisons below are made against the old
            // state.
            val previousTypes = profileRoomDataSource.getProfilesWithLocations()
            profileRoomDataSource.saveProfiles(profileTypes.map { it.type })
            val addedTypes = profileTypes.filter { type ->
                previousTypes.none { it.type == type.type }
            }
            // This is true when any previously saved type is absent from the new list.
            if (previousTypes.any { type -> profileTypes.none { it.type == type.type } }) {
                userPropertiesReporting.setProfileWidgetsUserProperty()
            }
            if (addedTypes.isNotEmpty()) {
                // Only the last newly added type is emitted; if B and then D are new, D is
                // emitted.
                _addedType.emit(addedTypes.last().type)
            }
        }

    class Factory @Inject constructor(
        private val profileRoomDataSource: ProfileRoomDataSource,
        private val screenViewReporting: ScreenViewReporting,
        private val userPropertiesReporting: UserPropertiesReporting,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because modelClass is ignored and this view model is always
         * returned.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T = ProfileTypesConfigurationViewModel(
            profileRoomDataSource,
            screenViewReporting,
            userPropertiesReporting,
            dispatcher,
        ) as T
    }
}
