/*
 * Contract for each hourly row: a date-time string plus a numeric index.
 */
package de.elletec.wetter.data.model.entities

interface IProfileHourly {
    val dateTime: String
    val mappingIndex: Double
}
