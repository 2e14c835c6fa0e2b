/*
 * Base for profile attributes, carrying the hourly rows that generic code iterates over.
 */
package de.elletec.wetter.data.model.entities

abstract class IProfileAttributes(
    open val hourly: List<IProfileHourly> = listOf(),
)
