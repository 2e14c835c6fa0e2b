/*
 * Base for a profile's entry list, where subclasses narrow the element type.
 */
package de.elletec.wetter.domain.model.profiles

open class ProfileEntity(open val data: List<ProfileDataEntity>)
