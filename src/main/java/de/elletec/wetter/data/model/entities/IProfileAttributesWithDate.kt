/*
 * Base for attributes that carry hourly rows and are also themselves one dated, indexed entry.
 */
package de.elletec.wetter.data.model.entities

abstract class IProfileAttributesWithDate(
    override val hourly: List<IProfileHourly> = listOf(),
    override val dateTime: String,
    override val mappingIndex: Double,
) : IProfileAttributes(hourly), IProfileHourly
