/*
 * Groups per-day forecast boxes, each holding its hourly entries, with the Instant of the last
 * update.
 */
package de.elletec.wetter.data.model

import java.time.Instant

/**
 * lastUpdated is a non-null Instant, so a collection is timestamped even when dayBoxList is empty.
 */
data class DayBoxCollectionDataModel(
    val dayBoxList: List<DayBox>,
    val lastUpdated: Instant,
) {
    /**
     * Day-level summary values are all nullable, but the hourly list itself is never null.
     */
    data class DayBox(
        val hourly: List<Hourly>,
        val precipitation: Double?,
        val precipitationChance: Double?,
        val sunhours: Double?,
        val sunrise: String?,
        val sunset: String?,
        val symbol: String?,
        val tMax: Double?,
        val tMin: Double?,
        val windDirection: Double?,
        val windSpeed: Double?,
    ) {
        /**
         * Unlike DayBox, every hourly field is non-null, and dateTime stays an unparsed String
         * here.
         */
        data class Hourly(
            val dateTime: String,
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
            val sunElevation: Double,
        )
    }
}
