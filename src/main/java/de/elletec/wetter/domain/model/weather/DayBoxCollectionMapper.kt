/*
 * Turns day-by-day forecast data, either a fresh API response or a stored data model, into domain
 * DayBox entities. It drops days without hourly entries and parses every ISO timestamp into the
 * caller's time zone. The public mapToDomain overloads map whole collections, and the private
 * overloads map one day and its hours. mapToDomainAndExtend maps first and then hands the result
 * to extendAndModifyFirstDayBoxData. That step trims the day matching now's date to the hours from
 * now onwards, appends up to six hours of the following day, and recomputes the day's aggregates
 * through SharedWetterDe.
 */
package de.elletec.wetter.domain.model.weather

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.model.DayBoxCollectionDataModel
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import unnamed.SharedWetterDe

/**
 * Keeps no fields, so every call builds new entities from its arguments alone.
 */
class DayBoxCollectionMapper @Inject constructor() {

    /**
     * Maps an API response. lastUpdated is set to the moment of mapping rather than taken from the
     * response.
     */
    fun mapToDomain(dayBoxApiModel: DayBoxApiModel, timeZone: ZoneId): DayBoxCollectionEntity {
        // Filter out DayBoxes that do not contain any hourly weather data.
        val dayBoxList = dayBoxApiModel.data
            .filter { it.attributes.hourly.isNotEmpty() }
            .map { mapToDomain(it.attributes, timeZone) }

        return DayBoxCollectionEntity(
            dayBoxList = dayBoxList,
            lastUpdated = Instant.now()
        )
    }

    /**
     * Maps a stored model and keeps its lastUpdated, so the age of the cached data carries over to
     * the entity.
     */
    fun mapToDomain(
        dayBoxCollectionDataModel: DayBoxCollectionDataModel,
        timeZone: ZoneId
    ): DayBoxCollectionEntity {
        // Filter out DayBoxes that do not contain any hourly weather data.
        val dayBoxList = dayBoxCollectionDataModel.dayBoxList
            .filter { it.hourly.isNotEmpty() }
            .map { mapToDomain(it, timeZone) }

        return DayBoxCollectionEntity(
            dayBoxList = dayBoxList,
            lastUpdated = dayBoxCollectionDataModel.lastUpdated
        )
    }

    /**
     * Used to map a [DayBoxCollectionDataModel] to a [DayBoxCollectionEntity].
     *
     * It also filters out any [DayBoxCollectionEntity.DayBox]es that do not contain any hourly weather data.
     * Returns null if there is no model or no day box is left.
     *
     * Additionally, it extends the day box of the current date with hourly data from the following day box
     * and recalculates its aggregated values from the current hour onwards.
     */
    fun mapToDomainAndExtend(
        dayBoxDataModel: DayBoxCollectionDataModel?,
        timeZone: ZoneId,
        now: ZonedDateTime
    ): DayBoxCollectionEntity? {
        // Filter out DayBoxes that do not contain any hourly weather data.
        val dayBoxList = dayBoxDataModel?.dayBoxList
            ?.filter { it.hourly.isNotEmpty() }
            ?.map { mapToDomain(it, timeZone) }

        // A null model, or one whose days all have empty hourly lists, yields null and never an
        // empty collection.
        return if (dayBoxList == null || dayBoxList.isEmpty()) {
            null
        } else {
            // Unlike the plain data-model overload, this stamps Instant.now() and ignores the
            // model's own lastUpdated.
            val dayBoxCollectionEntity = DayBoxCollectionEntity(
                dayBoxList = dayBoxList,
                lastUpdated = Instant.now()
            )
            // Extend the current day's DayBox with hourly data from the following DayBox.
            extendAndModifyFirstDayBoxData(dayBoxCollectionEntity, now)
        }
    }

    /**
     * Extends the [DayBoxCollectionEntity.DayBox] of the current date with hourly data from the following
     * [DayBoxCollectionEntity.DayBox] and recalculates its aggregated values from the current hour onwards.
     */
    fun extendAndModifyFirstDayBoxData(
        dayBoxCollection: DayBoxCollectionEntity,
        now: ZonedDateTime
    ): DayBoxCollectionEntity {
        // A box counts as today when the local date of its first hourly entry equals now's local
        // date. Each such box is merged with the box right after it in the list.
        val newDayBoxList = dayBoxCollection.dayBoxList.mapIndexed { index, dayBox ->
            if (dayBox.hourly.getOrNull(0)?.dateTime?.toLocalDate() == now.toLocalDate()) {
                // getOrNull returns null for the last box instead of throwing. A last box dated
                // today is then returned untouched, keeping its past hours and its original
                // aggregates.
                val secondDay = dayBoxCollection.dayBoxList.getOrNull(index + 1)
                if (secondDay != null) {
                    val updatedDayBox = updateFirstDayBoxData(dayBox, secondDay, now)
                    updatedDayBox.copy()
                } else {
                    dayBox
                }
            } else {
                dayBox.copy()
            }
        }

        return dayBoxCollection.copy(
            dayBoxList = newDayBoxList
        )
    }

    /**
     * The date comes from the first hourly entry. first() throws on an empty list, so callers must
     * filter out boxes with no hourly data before calling this. A null sunrise or sunset stays
     * null.
     */
    private fun mapToDomain(
        dayBoxAttributes: DayBoxApiModel.Data.Attributes,
        timeZone: ZoneId
    ): DayBoxCollectionEntity.DayBox {
        return DayBoxCollectionEntity.DayBox(
            date = parseIsoDateTimeInZonedDateTime(
                dateTimeIso = dayBoxAttributes.hourly.first().dateTime,
                zoneId = timeZone
            ).toLocalDate(),
            hourly = dayBoxAttributes.hourly.map {
                mapToDomain(
                    dayBoxHourly = it,
                    timeZone = timeZone
                )
            },
            precipitation = dayBoxAttributes.precipitation,
            precipitationChance = dayBoxAttributes.precipitationChance,
            sunhours = dayBoxAttributes.sunhours,
            sunrise = dayBoxAttributes.sunrise?.let {
                parseIsoDateTimeInZonedDateTime(
                    dateTimeIso = it,
                    zoneId = timeZone
                )
            },
            sunset = dayBoxAttributes.sunset?.let {
                parseIsoDateTimeInZonedDateTime(
                    dateTimeIso = it,
                    zoneId = timeZone
                )
            },
            symbol = dayBoxAttributes.symbol,
            tMax = dayBoxAttributes.tMax,
            tMin = dayBoxAttributes.tMin,
            windDirection = dayBoxAttributes.windDirection,
            windSpeed = dayBoxAttributes.windSpeed
        )
    }

    /**
     * Only dateTime is converted, parsed into timeZone. Every other field is copied unchanged.
     */
    private fun mapToDomain(
        dayBoxHourly: DayBoxApiModel.Data.Attributes.Hourly,
        timeZone: ZoneId
    ): DayBoxCollectionEntity.DayBox.Hourly {
        return DayBoxCollectionEntity.DayBox.Hourly(
            dateTime = parseIsoDateTimeInZonedDateTime(
                dateTimeIso = dayBoxHourly.dateTime,
                zoneId = timeZone
            ),
            temp = dayBoxHourly.temp,
            tApparent = dayBoxHourly.tApparent,
            symbol = dayBoxHourly.symbol,
            precipitation = dayBoxHourly.precipitation,
            precipitationChance = dayBoxHourly.precipitationChance,
            windSpeed = dayBoxHourly.windSpeed,
            windGusts = dayBoxHourly.windGusts,
            windDirection = dayBoxHourly.windDirection,
            pressure = dayBoxHourly.pressure,
            humidity = dayBoxHourly.humidity,
            sunMinutes = dayBoxHourly.sunMinutes,
            uvIndex = dayBoxHourly.uvIndex,
            snowFresh = dayBoxHourly.snowFresh,
            snowChance = dayBoxHourly.snowChance,
            sunElevation = dayBoxHourly.sunElevation
        )
    }

    /**
     * Mirrors the API-attribute overload field for field for the stored model. Both must stay in
     * step so cached and fresh data map alike, and this one has the same non-empty hourly
     * precondition.
     */
    private fun mapToDomain(
        dayBoxAttributes: DayBoxCollectionDataModel.DayBox,
        timeZone: ZoneId
    ): DayBoxCollectionEntity.DayBox {
        return DayBoxCollectionEntity.DayBox(
            date = parseIsoDateTimeInZonedDateTime(
                dateTimeIso = dayBoxAttributes.hourly.first().dateTime,
                zoneId = timeZone
            ).toLocalDate(),
            hourly = dayBoxAttributes.hourly.map {
                mapToDomain(
                    dayBoxHourly = it,
                    timeZone = timeZone
                )
            },
            precipitation = dayBoxAttributes.precipitation,
            precipitationChance = dayBoxAttributes.precipitationChance,
            sunhours = dayBoxAttributes.sunhours,
            sunrise = dayBoxAttributes.sunrise?.let {
                parseIsoDateTimeInZonedDateTime(
                    dateTimeIso = it,
                    zoneId = timeZone
                )
            },
            sunset = dayBoxAttributes.sunset?.let {
                parseIsoDateTimeInZonedDateTime(
                    dateTimeIso = it,
                    zoneId = timeZone
                )
            },
            symbol = dayBoxAttributes.symbol,
            tMax = dayBoxAttributes.tMax,
            tMin = dayBoxAttributes.tMin,
            windDirection = dayBoxAttributes.windDirection,
            windSpeed = dayBoxAttributes.windSpeed
        )
    }

    /**
     * Mirrors the API hourly overload: dateTime is parsed into timeZone and the rest is copied.
     */
    private fun mapToDomain(
        dayBoxHourly: DayBoxCollectionDataModel.DayBox.Hourly,
        timeZone: ZoneId
    ): DayBoxCollectionEntity.DayBox.Hourly {
        return DayBoxCollectionEntity.DayBox.Hourly(
            dateTime = parseIsoDateTimeInZonedDateTime(
                dateTimeIso = dayBoxHourly.dateTime,
                zoneId = timeZone
            ),
            temp = dayBoxHourly.temp,
            tApparent = dayBoxHourly.tApparent,
            symbol = dayBoxHourly.symbol,
            precipitation = dayBoxHourly.precipitation,
            precipitationChance = dayBoxHourly.precipitationChance,
            windSpeed = dayBoxHourly.windSpeed,
            windGusts = dayBoxHourly.windGusts,
            windDirection = dayBoxHourly.windDirection,
            pressure = dayBoxHourly.pressure,
            humidity = dayBoxHourly.humidity,
            sunMinutes = dayBoxHourly.sunMinutes,
            uvIndex = dayBoxHourly.uvIndex,
            snowFresh = dayBoxHourly.snowFresh,
            snowChance = dayBoxHourly.snowChance,
            sunElevation = dayBoxHourly.sunElevation
        )
    }

    /**
     * Only the hour-of-day is compared, not minutes or date. With now at 14:35 and hours 00 to 23,
     * the first kept entry is 14:00, so 14 to 23 (ten entries) remain. If no entry reaches now's
     * hour, nothing from the first day is kept.
     */
    private fun updateFirstDayBoxData(
        firstDay: DayBoxCollectionEntity.DayBox,
        secondDay: DayBoxCollectionEntity.DayBox?,
        now: ZonedDateTime
    ): DayBoxCollectionEntity.DayBox {
        // Keep only the hourlies from the current hour onwards
        val updatedHourly = mutableListOf<DayBoxCollectionEntity.DayBox.Hourly>()
        // Once the first qualifying hour is found, every later entry is kept even if its hour is
        // lower. The trim therefore cuts only a leading run.
        var foundHour = false

        firstDay.hourly.forEach { hourly ->
            if (!foundHour) {
                if (hourly.dateTime.hour >= now.hour) {
                    updatedHourly.add(hourly)
                    foundHour = true
                }
            } else {
                updatedHourly.add(hourly)
            }
        }

        // Takes at most six hours of the next day, or fewer if that day has fewer. A null
        // secondDay adds nothing.
        val secondDayHourly = secondDay?.hourly?.take(HOURLIES_TO_EXTEND_FIRST_DAY_BOX) ?: emptyList()
        // The combined list only replaces hourly. All aggregates below are computed from
        // updatedHourly alone, so the appended next-day hours never affect tMax, tMin or the other
        // summaries.
        val combinedHourly: List<DayBoxCollectionEntity.DayBox.Hourly> = updatedHourly + secondDayHourly

        // The hourly chances are divided by PERCENTAGE_MULTIPLIER before
        // getPrecipitationProbability combines them, and the result is multiplied back by the same
        // factor. Symbol, amount, temperatures and sun hours are passed the raw hourly values.
        return firstDay.copy(
            symbol = SharedWetterDe.weather.getAggregateSymbolMapping(updatedHourly.map { it.symbol }),
            precipitationChance = SharedWetterDe.precipitation
                .getPrecipitationProbability(updatedHourly.map { it.precipitationChance / PERCENTAGE_MULTIPLIER }) * PERCENTAGE_MULTIPLIER,
            precipitation = SharedWetterDe.precipitation.getPrecipitationAmount(updatedHourly.map { it.precipitation }),
            tMax = SharedWetterDe.temperature.getTempMax(updatedHourly.map { it.temp }),
            tMin = SharedWetterDe.temperature.getTempMin(updatedHourly.map { it.temp }),
            sunhours = SharedWetterDe.sunHours.getSunHours(updatedHourly.map { it.sunMinutes }),
            hourly = combinedHourly
        )
    }

    companion object {
        /**
         * Number of next-day hourly entries appended to today's box, on top of its remaining
         * hours.
         */
        private const val HOURLIES_TO_EXTEND_FIRST_DAY_BOX = 6
        /**
         * Factor between the stored percentage values and the scale passed to
         * getPrecipitationProbability.
         */
        private const val PERCENTAGE_MULTIPLIER = 100
    }
}
