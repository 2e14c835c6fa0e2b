/*
 * Turns raw warning data models into a WarningsEntity keyed by local date. Each model is first
 * parsed into an InternalWarning with zoned start and end times. Warnings that have already ended
 * are dropped, and warnings spanning several dates are cut into one slice per date. The per-date
 * lists are then merged so each type and index appears once per date. Each merged warning carries
 * all of its distinct interval strings, made by formatting both ends with apiFormat and passing
 * them to SharedWetterDe.alert.
 */
package de.elletec.wetter.domain.model.weather

import de.elletec.wetter.core.util.apiFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.core.util.toStartOfHour
import de.elletec.wetter.data.model.WarningDataModel
import de.elletec.wetter.data.model.WarningTypeData
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import unnamed.SharedWetterDe

class WarningsDomainMapper @Inject constructor() {

    /**
     * Entry point. Convert warning data models to domain models.
     */
    fun mapToDomain(
        warningDataList: List<WarningDataModel>,
        timeZone: ZoneId,
    ): WarningsEntity {
        // Input order is kept, which later decides the order of dates in the map and which
        // warning's copy survives merging.
        val warnings = warningDataList.map {
            mapToInternal(it, timeZone)
        }

        // Splitting must run before summarising, because merging only combines warnings already
        // filed under the same date.
        val dateWarningsMap = mapWarningsToDays(warnings, timeZone)
            // Summarise time intervals for warnings with the same type and index.
            .summariseWarningsTimeIntervals()

        return WarningsEntity(dateWarningsMap)
    }

    /**
     * Map a warning data model to an warning internal model, which already contains
     * the correct times
     */
    private fun mapToInternal(warningDataModel: WarningDataModel, timeZone: ZoneId) = InternalWarning(
        type = mapToDomain(warningDataModel.type),
        index = warningDataModel.index,
        from = parseIsoDateTimeInZonedDateTime(warningDataModel.from, timeZone),
        to = parseIsoDateTimeInZonedDateTime(warningDataModel.to, timeZone),
    )

    /**
     * Internal class which represents a weather warning with type, index and a time interval
     */
    private data class InternalWarning(
        val type: WarningType,
        val index: Int,
        val from: ZonedDateTime,
        val to: ZonedDateTime,
    )

    /**
     * Maps the warning data models to domain types
     */
    private fun mapToDomain(warningData: WarningTypeData) =
        when (warningData) {
            // The when is an expression with no else branch, so every WarningTypeData value needs
            // its own branch here; each maps to the WarningType of the same name.
            WarningTypeData.WIND -> WarningType.WIND
            WarningTypeData.SNOW -> WarningType.SNOW
            WarningTypeData.HEAVY_RAIN -> WarningType.HEAVY_RAIN
            WarningTypeData.FROST -> WarningType.FROST
            WarningTypeData.FOG -> WarningType.FOG
            WarningTypeData.INCESSANT_RAIN -> WarningType.INCESSANT_RAIN
            WarningTypeData.SLIPPERY_ROAD -> WarningType.SLIPPERY_ROAD
            WarningTypeData.FOREST_FIRE -> WarningType.FOREST_FIRE
            WarningTypeData.HEAT -> WarningType.HEAT
            WarningTypeData.TROPICAL_NIGHT -> WarningType.TROPICAL_NIGHT
            WarningTypeData.UV -> WarningType.UV
            WarningTypeData.THUNDERSTORM -> WarningType.THUNDERSTORM
    }

    /**
     * Without start and end the whole warning span becomes its single interval; the date-splitting
     * loop passes clipped bounds instead.
     */
    private fun mapToDomain(
        warning: InternalWarning,
        start: ZonedDateTime = warning.from,
        end: ZonedDateTime = warning.to,
    ) = WarningsEntity.Warning(
        type = warning.type,
        index = warning.index,
        timeIntervals = arrayListOf(
            dateToTimeInterval(start, end),
        ),
    )

    /**
     * Convert the warnings which are contained in the network response to a
     * Map<LocalDate, List<Warning>>. If a warning spans over multiple days,
     * it is separated into multiple warnings which contain a time interval that
     * is formatted as String.
     */
    private fun mapWarningsToDays(warnings: List<InternalWarning>, timeZone: ZoneId): Map<LocalDate, List<WarningsEntity.Warning>> {
        // A linked map, so dates keep the order in which their first warning was added.
        val dateWarningsMap: LinkedHashMap<LocalDate, List<WarningsEntity.Warning>> = linkedMapOf()

        fun appendWarning(fromLocalDate: LocalDate, warning: WarningsEntity.Warning) {
            // Each append builds a new list from the old one plus the warning; a date not yet
            // present starts from an empty list.
            dateWarningsMap[fromLocalDate] = dateWarningsMap[fromLocalDate].orEmpty().toMutableList().apply {
                add(warning)
            }
        }

        // A warning is kept only if it ends strictly after the current time passed through
        // toStartOfHour, so one ending exactly at that instant is dropped.
        val currentZonedDateTime = toStartOfHour(ZonedDateTime.now(timeZone))
        val relevantWarnings = warnings.filter { it.to.isAfter(currentZonedDateTime) }

        relevantWarnings.forEach { warning ->
            val fromLocalDateTime = warning.from.toLocalDateTime()
            val fromLocalDate = fromLocalDateTime.toLocalDate()
            val toLocalDateTime = warning.to.toLocalDateTime()
            val toLocalDate = toLocalDateTime.toLocalDate()

            if (fromLocalDate == toLocalDate) {
                appendWarning(fromLocalDate, mapToDomain(warning))
            } else {
                var currentDate = fromLocalDate

                do {
                    // Each slice is clipped to the overlap of the date (midnight to 23:59) and the
                    // warning, e.g. 18:00 on date D to 03:00 on D+1 gives D 18:00–23:59 and D+1
                    // 00:00–03:00.
                    appendWarning(
                        currentDate,
                        mapToDomain(
                            warning,
                            maxOf(
                                currentDate.atStartOfDay(timeZone),
                                warning.from,
                            ),
                            minOf(
                                currentDate.atTime(LAST_HOUR_OF_DAY, LAST_MINUTE_OF_DAY).atZone(timeZone),
                                warning.to,
                            )
                        )
                    )
                    // The loop stops after the end date, or earlier when the warning ends exactly
                    // at midnight of the next date, so D 18:00 to D+2 00:00 yields slices for D
                    // and D+1 but no empty one for D+2.
                    currentDate = currentDate.plusDays(1)
                } while (toLocalDateTime != currentDate.atStartOfDay() && currentDate <= toLocalDate)
            }
        }

        return dateWarningsMap
    }

    /**
     * For the same warning type and index, the time intervals are merged into one warning
     * and duplicate intervals are dropped.
     */
    private fun Map<LocalDate, List<WarningsEntity.Warning>>.summariseWarningsTimeIntervals(): Map<LocalDate, List<WarningsEntity.Warning>> {
        // Kotlin's mutableMapOf keeps insertion order, so the date order from splitting survives.
        val dateWarningsMap: MutableMap<LocalDate, List<WarningsEntity.Warning>> = mutableMapOf()

        // Within a date, warnings are grouped by type, then by index. Each group collapses into a
        // copy of its first warning holding all the group's intervals, with exact duplicate
        // strings removed. For example, two WIND index 2 entries with intervals [A] and [A, B]
        // become one with [A, B].
        entries.forEach { (localDate, warnings) ->
            val optimisedTimeIntervalWarnings = warnings
                .groupBy { it.type }
                .values
                .flatMap { warningsForType ->
                    warningsForType
                        .groupBy { it.index }
                        .values
                        .map { warnings ->
                            warnings
                                .map { it.timeIntervals }
                                .flatten()
                                .distinct()
                                .let { intervals ->
                                    warnings.first().copy(
                                        timeIntervals = intervals,
                                    )
                                }
                        }
                }

            dateWarningsMap[localDate] = optimisedTimeIntervalWarnings
        }

        return dateWarningsMap
    }

    /**
     * Both bounds are formatted with apiFormat before the shared alert call builds the interval
     * string stored in each Warning.
     */
    private fun dateToTimeInterval(from: ZonedDateTime, to: ZonedDateTime): String {
        return SharedWetterDe.alert.getAlertDataByLocalTimeISO8601(
            formatDateTime(from, apiFormat),
            formatDateTime(to, apiFormat),
        )
    }

    companion object {
        /**
         * Together these make 23:59:00 the latest end of a date slice.
         */
        private const val LAST_HOUR_OF_DAY = 23
        private const val LAST_MINUTE_OF_DAY = 59
    }
}
