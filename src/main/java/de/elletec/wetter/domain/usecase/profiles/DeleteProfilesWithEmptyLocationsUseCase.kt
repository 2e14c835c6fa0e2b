/*
 * Exposes the repository's deletion of profiles with empty locations as a callable domain use
 * case.
 */
package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.ProfileRepository

import javax.inject.Inject

class DeleteProfilesWithEmptyLocationsUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
    ) {
    /**
     * Passes the repository's Result through unchanged.
     */
    suspend operator fun invoke(): Result<Unit> = profileRepository.deleteProfilesWithEmptyLocations()
}
