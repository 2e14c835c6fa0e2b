package de.elletec.wetter.domain.model.profiles

/**
 * Base class for all profiles.
 */
open class Profile(
    open val data: List<ProfileData>,
)
