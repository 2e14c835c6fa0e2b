package de.elletec.wetter.domain.model.profiles

/**
 * Base class for all profiles data.
 */
open class ProfileData(
    open val dateTime: String,
    open val index: Double,
)
