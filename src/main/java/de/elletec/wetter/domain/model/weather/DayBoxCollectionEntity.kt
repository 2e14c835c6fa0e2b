/*
 * Immutable weather forecast data: a collection holds a list of day boxes and an update instant,
 * and each day box nests its own hourly entries. As data classes, they carry only generated
 * equality, copy and toString.
 */
package de.elletec.wetter.domain.model.weather

import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * Pairs the day list with a zone-independent Instant, while the nested entries use LocalDate and
 * ZonedDateTime values.
 */
data class DayBoxCollectionEntity(
    val dayBoxList : List<DayBox>,
    val lastUpdated : Instant
) {
    /**
     * Every summary value besides the date is nullable, so readers must handle missing figures;
     * hourly may also be empty.
     */
    data class DayBox(
        val date : LocalDate,
        val hourly: List<Hourly>,
        val precipitation: Double?,
        val precipitationChance: Double?,
        val sunhours: Double?,
        val sunrise: ZonedDateTime?,
        val sunset: ZonedDateTime?,
        val symbol: String?,
        val tMax: Double?,
        val tMin: Double?,
        val windDirection: Double?,
        val windSpeed: Double?

    ) {
        /**
         * Unlike the day summary, every hourly field is non-null, and uvIndex is the only Int
         * among them.
         */
        data class Hourly(
            val dateTime: ZonedDateTime,
            val temp: Double,
            val tApparent: Double,
            val symbol: String,
            val precipitation: Double,
            val precipitationChance: Double,
            val windSpeed: Double,
            val windGusts: Double,
            val windDirection: Double,
            val pressure: Double,
            val humidity: Double,
            val sunMinutes: Double,
            val uvIndex: Int,
            val snowFresh: Double,
            val snowChance: Double,
            val sunElevation: Double
        )
    }
}
