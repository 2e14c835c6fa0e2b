/*
 * Loads the profile for a profile type and geohash from the repository and maps it into a domain
 * ProfileEntity using the given time zone. Each type selects one repository call, and the private
 * mapSuccess helper converts a successful payload while carrying errors over. A failed load is
 * replaced by a Germany-only error when the type is restricted to Germany and the geohash fails
 * the German check.
 */
package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.domain.model.error.DomainError
import de.elletec.wetter.domain.model.profiles.ProfileEntity
import de.elletec.wetter.domain.model.profiles.mapToDomain
import de.elletec.wetter.domain.model.profiles.mapToMoonDomain
import de.elletec.wetter.presentation.profile.ProfileType

import java.time.ZoneId

import javax.inject.Inject

import unnamed.SharedWetterDe

class GetProfileDataUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    /**
     * Returns null for the map and hiking-region types, so callers must read null as no profile
     * rather than as a failure.
     */
    suspend operator fun invoke(profileType: ProfileType, geoHash: String, timeZone: ZoneId): Result<out ProfileEntity>? {
        val result = when (profileType) {
            ProfileType.BBQ -> profileRepository.getBBQProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }
            ProfileType.GARDEN -> profileRepository.getGardenProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }
            ProfileType.HEALTH -> profileRepository.getHealthProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }
            ProfileType.HIKING -> profileRepository.getHikingProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }
            // Moon data is delivered as part of the garden profile
            ProfileType.MOON_PHASE -> profileRepository.getGardenProfile(geoHash).mapSuccess { it.mapToMoonDomain(timeZone) }
            // Every pollen type triggers the same pollen profile request; the chosen type does not
            // narrow the fetch.
            ProfileType.POLLEN_ALL,
            ProfileType.POLLEN_HAZEL,
            ProfileType.POLLEN_ALDER,
            ProfileType.POLLEN_ASH,
            ProfileType.POLLEN_BIRCH,
            ProfileType.POLLEN_GRASS,
            ProfileType.POLLEN_RYE,
            ProfileType.POLLEN_MUGWORT,
            ProfileType.POLLEN_RAGWEED -> profileRepository.getPollenProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }

            ProfileType.SNOW -> profileRepository.getSnowProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }
            ProfileType.SWIMMING -> profileRepository.getSwimmingProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }
            ProfileType.AIR_QUALITY -> profileRepository.getAirQualityProfile(geoHash).mapSuccess { it.mapToDomain(timeZone) }
            ProfileType.POLLEN_MAP,
            ProfileType.HIKING_REGION -> return null
        }

        if (result is Result.Error) {
            // Example: a Germany-only type whose fetch fails for a geohash rejected by
            // isGermanGeohash yields PROFILE_WIDGET_ONLY_IN_GERMANY instead of the repository
            // error.
            val isOutsideGermany = profileType.isOnlyAllowedInGermany() && !SharedWetterDe.location.isGermanGeohash(geoHash)
            return if (isOutsideGermany) Result.Error(DomainError.PROFILE_WIDGET_ONLY_IN_GERMANY) else Result.Error(result.error)
        }

        return result
    }

}

/**
 * Errors are rewrapped in a new Result so the type parameter can change from A to B while the
 * error stays the same.
 */
private inline fun <A, B : ProfileEntity> Result<A>.mapSuccess(transform: (A) -> B): Result<B> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Error -> Result.Error(error)
}
