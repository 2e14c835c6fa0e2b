package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.domain.model.profiles.ProfileWithLocationEntity
import de.elletec.wetter.domain.model.profiles.mapToDomain
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A use case to retrieve a flow of profiles along with their respective locations.
 *
 * This class interacts with the [ProfileRepository] to fetch profile data in a reactive manner
 * using Kotlin's [Flow]. The profile data, including an associated list of location details,
 * is fetched from the repository and mapped to a domain entity before being emitted to the flow.
 *
 * @property profileRepository Instance of [ProfileRepository] used to access profile data.
 */
class GetProfilesWithLocationsFlowUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    /**
     * Invokes the use case logic to get all profiles, including location details, as a flow.
     *
     * This function retrieves the profiles and their associated location data from the repository.
     * Each emitted [Result] either holds the list of profiles alongside their locations on success,
     * or the error from the repository, passed on as it is.
     *
     * @return A flow that emits [Result] objects containing lists of [ProfileWithLocationEntity].
     */
    operator fun invoke(): Flow<Result<List<ProfileWithLocationEntity>>> {
        // Flow.map is cold, so the repository flow starts only when this flow is collected, once
        // per collector. Each emission is mapped on its own. An error emission passes through
        // unchanged and does not end the flow, so later successes still arrive.
        return profileRepository.getProfilesWithLocationsFlow().map { result ->
            when (result) {
                is Result.Success -> Result.Success(result.data.map { it.mapToDomain() })
                is Result.Error -> result
            }
        }
    }
}
