package de.elletec.wetter.presentation.profile.configuration

import de.elletec.wetter.presentation.profile.ProfileType

/**
 * The profile widget types offered in the configuration, in the order they are listed there. The
 * single-plant pollen types are shown inside the pollen widget and are not offered on their own.
 */
internal val PROFILE_TYPES_ORDERED: List<ProfileType> = listOf(
    ProfileType.MOON_PHASE,
    ProfileType.HIKING,
    ProfileType.HIKING_REGION,
    ProfileType.BBQ,
    ProfileType.POLLEN_ALL,
    ProfileType.POLLEN_MAP,
    ProfileType.SWIMMING,
    ProfileType.HEALTH,
    ProfileType.GARDEN,
    ProfileType.SNOW,
    ProfileType.AIR_QUALITY,
)
