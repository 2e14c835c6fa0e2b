/*
 * Profile loading state for one location: not requested, in progress, or finished with a nullable
 * profile.
 */
package de.elletec.wetter.presentation.profile

import de.elletec.wetter.domain.model.profiles.ProfileEntity

sealed interface DataForLocation {
    data object NotRequested : DataForLocation
    data object Loading : DataForLocation
    data class Data(val profile: ProfileEntity?) : DataForLocation
}
