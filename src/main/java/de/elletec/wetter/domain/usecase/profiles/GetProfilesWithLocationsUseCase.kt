package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.domain.model.profiles.ProfileWithLocationEntity
import de.elletec.wetter.domain.model.profiles.mapToDomain
import javax.inject.Inject

/**
 * A use case responsible for retrieving a list of profiles with their respective locations.
 *
 * This class interfaces between the data layer and the domain layer by utilizing the
 * [ProfileRepository] to fetch profile and location data. The raw data is mapped to
 * a domain entity representation before being returned.
 *
 * @property profileRepository The repository used for accessing profile and location data.
 */
class GetProfilesWithLocationsUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    /**
     * Invokes the use case logic to get all profiles, including location details.
     *
     * This function retrieves the profiles and their associated location data from the repository.
     * The result, if successful, is mapped from the data model to a domain model before being returned.
     * In case of errors, the result is propagated as it is.
     *
     * @return A [Result] object containing a list of [ProfileWithLocationEntity] on success,
     * or an error if the operation fails.
     */
    suspend operator fun invoke(): Result<List<ProfileWithLocationEntity>>  {
        // An empty list from the repository stays a success with an empty list, not an error.
        // List.map keeps the repository's order, so profiles come out in the same sequence. An
        // error is returned unchanged, with no mapping applied.
        return when (val result = profileRepository.getProfilesWithLocations()) {
            is Result.Success -> Result.Success(result.data.map { it.mapToDomain() })
            is Result.Error -> result
        }
    }
}
