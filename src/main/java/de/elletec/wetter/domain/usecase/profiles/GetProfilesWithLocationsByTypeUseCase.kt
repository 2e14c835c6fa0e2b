package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.domain.model.profiles.ProfileTypeEntity
import de.elletec.wetter.domain.model.profiles.ProfileWithLocationEntity
import de.elletec.wetter.domain.model.profiles.mapToDataModel
import de.elletec.wetter.domain.model.profiles.mapToDomain
import javax.inject.Inject

/**
 * A use case to retrieve a profile of a specific type along with a list of associated locations.
 *
 * This class interacts with the [ProfileRepository] to fetch profile data filtered by profile type.
 * The retrieved data is mapped to a domain entity and returned in the [Result] wrapper.
 *
 * @property profileRepository Instance of [ProfileRepository] which provides access to profile data.
 */
class GetProfilesWithLocationsByTypeUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    /**
     * Invokes the use case logic to get the profile of the given type, including location details.
     *
     * This function maps the domain-layer profile type entity to its data-layer counterpart,
     * interacts with the repository to fetch the associated profile and locations,
     * and maps it back to the domain-layer representation. If the operation is successful,
     * transformed data is then wrapped in the [Result.Success] class. If an error occurs,
     * the result is propagated as it is from the repository.
     *
     * @param type The domain-layer representation of the profile type to look up.
     * @return A [Result] object containing either the transformed [ProfileWithLocationEntity]
     * on success or an error if the operation fails.
     */
    suspend operator fun invoke(type: ProfileTypeEntity): Result<ProfileWithLocationEntity> {
        // The repository only accepts the data-layer profile type, so the domain type is converted
        // before the lookup. Callers never pass data-layer types.
        val profileTypeDataModel = type.mapToDataModel()
        // The success payload is nullable, and a null payload stays null through the safe call
        // rather than failing. An error from the repository is returned unchanged, with no
        // mapping.
        return when (val result = profileRepository.getProfileWithLocationsByType(profileTypeDataModel)) {
            is Result.Success -> Result.Success(result.data?.mapToDomain())
            is Result.Error -> result
        }
    }
}
