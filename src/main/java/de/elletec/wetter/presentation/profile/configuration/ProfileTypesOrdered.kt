package de.elletec.wetter.presentation.profile.configuration

import de.elletec.wetter.presentation.profile.ProfileType

/**
 * The profile widget types offered in the configuration, in the order they are listed there: the
 * declaration order of [ProfileType]. Every type is offered, the single-plant pollen types too:
 * the profile list, its data use case and its views each have a branch for them.
 */
internal val PROFILE_TYPES_ORDERED: List<ProfileType> = ProfileType.entries
