/*
 * Picks a repository data stream by profile type for a geohash location and converts each emitted
 * item into a ProfileEntity, handing the time zone to the mapper. Garden data feeds two types
 * through different mappers, all pollen variants share one stream, and two types produce no data.
 */
package de.elletec.wetter.domain.usecase.profiles

import de.elletec.wetter.data.repository.ProfileRepository
import de.elletec.wetter.domain.model.profiles.ProfileEntity
import de.elletec.wetter.domain.model.profiles.mapToDomain
import de.elletec.wetter.domain.model.profiles.mapToMoonDomain
import de.elletec.wetter.presentation.profile.ProfileType
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class GetProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {
    /**
     * As an expression, this when must cover every ProfileType, so adding a value forces a new
     * branch here.
     */
    operator fun invoke(
        profileType: ProfileType,
        geoHash: String,
        timeZone: ZoneId
    ): Flow<ProfileEntity> = when (profileType) {
        // The map operator applies the mapper to each emission, so every later repository update
        // reaches collectors already converted.
        ProfileType.BBQ -> profileRepository.getBBQProfile(geoHash).map { it.mapToDomain(timeZone) }
        ProfileType.HEALTH -> profileRepository.getHealthProfile(geoHash).map { it.mapToDomain(timeZone) }
        ProfileType.GARDEN -> profileRepository.getGardenProfile(geoHash).map { it.mapToDomain(timeZone) }
        ProfileType.SNOW -> profileRepository.getSnowProfile(geoHash).map { it.mapToDomain(timeZone) }
        ProfileType.SWIMMING -> profileRepository.getSwimmingProfile(geoHash).map { it.mapToDomain(timeZone) }
        ProfileType.HIKING -> profileRepository.getHikingProfile(geoHash).map { it.mapToDomain(timeZone) }
        ProfileType.AIR_QUALITY -> profileRepository.getAirQualityProfile(geoHash).map { it.mapToDomain(timeZone) }
        // All pollen variants get the same unfiltered stream, so telling one pollen type from
        // another happens outside this method.
        ProfileType.POLLEN_HAZEL,
        ProfileType.POLLEN_ALDER,
        ProfileType.POLLEN_BIRCH,
        ProfileType.POLLEN_ASH,
        ProfileType.POLLEN_GRASS,
        ProfileType.POLLEN_RYE,
        ProfileType.POLLEN_MUGWORT,
        ProfileType.POLLEN_RAGWEED,
        ProfileType.POLLEN_ALL -> profileRepository.getPollenProfile(geoHash).map { it.mapToDomain(timeZone) }
        // The moon phase profile is derived from the garden profile data
        ProfileType.MOON_PHASE -> profileRepository.getGardenProfile(geoHash).map { it.mapToMoonDomain(timeZone) }
        // emptyFlow completes at once without emitting, so collectors for these types receive no
        // profile at all.
        ProfileType.POLLEN_MAP, ProfileType.HIKING_REGION -> emptyFlow()
    }
}
