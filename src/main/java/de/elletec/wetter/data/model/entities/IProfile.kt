/*
 * Base for profile entities; subclasses override attributes with their own narrower attributes
 * type.
 */
package de.elletec.wetter.data.model.entities

abstract class IProfile(
    open val attributes: IProfileAttributes,
)
