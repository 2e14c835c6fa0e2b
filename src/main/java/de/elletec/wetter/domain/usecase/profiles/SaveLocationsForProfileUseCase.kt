package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.domain.model.profiles.ProfileTypeEntity
import de.elletec.wetter.domain.model.profiles.mapToDataModel
import javax.inject.Inject

/**
 * Use case responsible for saving a list of location keys associated with a specific profile type.
 *
 * @property profileRepository Instance of [ProfileRepository] used to interact with the underlying data layer.
 */
class SaveLocationsForProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    /**
     * Invokes the use case logic to save a list of location keys for a particular profile type.
     *
     * This function interacts with the repository layer to persist the provided locations
     * associated with the specified profile type. It maps the domain-level profile type entity
     * to a data layer representation before delegating the operation.
     *
     * @param type The domain-layer representation of the profile type for which the locations are to be saved.
     * @param locations A list of [LocationKey] objects representing the location identifiers to be saved.
     * @return A [Result] object indicating the success or failure of the save operation.
     */
    suspend operator fun invoke(type: ProfileTypeEntity, locations: List<LocationKey>): Result<Unit> {
        // Only the profile type is converted. The location keys reach the repository exactly as
        // given, with no filtering of an empty list or duplicates here. The repository's result,
        // success or error, is returned without change.
        return profileRepository.saveLocationsForProfile(
            type.mapToDataModel(),
            locations
        )
    }
}
