/*
 * Turns an API warnings response into domain Warnings keyed by local date. The per-type API lists
 * are flattened into InternalWarning values tagged with their WarningType. Warnings that have
 * already ended are dropped, and those spanning several days are split into one slice per day.
 * Each from/to pair becomes an interval string built by the shared alert object. Finally, entries
 * with the same type and index on a day are merged. The date map is built fresh for each call.
 */
package de.elletec.wetter.domain.model.weather

import de.elletec.wetter.data.remote.model.weather.WarningsApiModel
import de.elletec.wetter.presentation.utils.formatDateLikeApi
import de.elletec.wetter.presentation.utils.toLocalISO8601
import de.elletec.wetter.presentation.utils.toStartOfHour
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import unnamed.SharedWetterDe

class WarningsMapper {
    /**
     * Concatenates the twelve per-type lists in the order written below, so this order is also the
     * order warnings appear in within each day.
     */
    fun mapToDomain(warningsApiModel: WarningsApiModel, timeZone: ZoneId): Warnings {
        val internalWarnings = warningsApiModel.data.attributes.run {
            wind.map { it.mapToInternal(type = WarningType.WIND) } +
                    snow.map { it.mapToInternal(type = WarningType.SNOW) } +
                    heavyRain.map { it.mapToInternal(type = WarningType.HEAVY_RAIN) } +
                    frost.map { it.mapToInternal(type = WarningType.FROST) } +
                    fog.map { it.mapToInternal(type = WarningType.FOG) } +
                    incessantRain.map { it.mapToInternal(type = WarningType.INCESSANT_RAIN) } +
                    slipperyRoad.map { it.mapToInternal(type = WarningType.SLIPPERY_ROAD) } +
                    forestFire.map { it.mapToInternal(type = WarningType.FOREST_FIRE) } +
                    heat.map { it.mapToInternal(type = WarningType.HEAT) } +
                    tropicalNight.map { it.mapToInternal(type = WarningType.TROPICAL_NIGHT) } +
                    uv.map { it.mapToInternal(type = WarningType.UV) } +
                    thunderstorm.map { it.mapToInternal(type = WarningType.THUNDERSTORM) }
        }
        val dateWarningsMap = mapWarningsToDays(internalWarnings, timeZone)
        return Warnings(dateWarningsMap.summariseWarningsTimeIntervals())
    }

    /**
     * Keeps the raw from and to strings, so zone conversion and day splitting happen only in
     * mapWarningsToDays.
     */
    private data class InternalWarning(
        val type: WarningType,
        val index: Int,
        val from: String,
        val to: String,
    )

    private fun WarningsApiModel.Data.Attributes.Warning.mapToInternal(
        type: WarningType,
    ) = InternalWarning(type, index, from, to)

    /**
     * from and to default to the warning's own bounds, and the day-split path passes clipped
     * bounds instead. Each result starts with one interval; duplicates are merged later by
     * summariseWarningsTimeIntervals.
     */
    private fun InternalWarning.mapToDomain(
        timeZone: ZoneId,
        from: String = this.from,
        to: String = this.to,
    ) = Warnings.Warning(
        type = type,
        index = index,
        timeIntervals = arrayListOf(dateToTimeInterval(from = from, to = to, timeZone)),
    )

    private fun mapWarningsToDays(
        warnings: List<InternalWarning>,
        timeZone: ZoneId,
    ): Map<LocalDate, List<Warnings.Warning>> {
        val map = mutableMapOf<LocalDate, List<Warnings.Warning>>()
        val now = ZonedDateTime.now(timeZone)
        val startOfHour = now.toStartOfHour()
        /**
         * Keeps only warnings whose end is after the start of the current hour in timeZone, so a
         * warning ending exactly at that instant is dropped too.
         */
        warnings.filter { warning ->
            DateTimeFormatter.ISO_DATE_TIME.parse(warning.to, ZonedDateTime::from).isAfter(
                startOfHour
            )
        }.forEach { warning ->
            val from = warning.from.zonedDateTimeFromApi(timeZone)
            val to = warning.to.zonedDateTimeFromApi(timeZone)
            var localDate = from.toLocalDate()
            if (localDate == to.toLocalDate()) {
                // Warning is from a single day
                map.addWarning(localDate, warning.mapToDomain(timeZone))
            } else {
                // Warning should be split into days
                do {
                    // Each day's slice is clamped to the warning's bounds. For example, Mon 20:00
                    // to Tue 06:00 yields Mon 20:00–23:59 and Tue 00:00–06:00.
                    val start = maxOf(localDate.atStartOfDay(timeZone), from).formatDateLikeApi()
                    // Days end at 23:59 rather than at the next midnight, so every slice stays on
                    // its own date.
                    val end = minOf(
                        localDate.atTime(LAST_HOUR_OF_DAY, LAST_MINUTE_OF_DAY).atZone(timeZone), to,
                    ).formatDateLikeApi()
                    map.addWarning(localDate, warning.mapToDomain(timeZone, from = start, to = end))
                    // The loop stops after to's date, or one day sooner when to is exactly the
                    // next midnight. Mon 20:00 to Wed 00:00 gives Mon and Tue only, with no empty
                    // Wed slice.
                    localDate = localDate.plusDays(1)
                } while (to.toLocalDateTime() != localDate.atStartOfDay() && localDate <= to.toLocalDate())
            }
        }
        return map
    }

    // It makes no sense to return multiple warnings if they refer to the same type, index, & day.
    private fun Map<LocalDate, List<Warnings.Warning>>.summariseWarningsTimeIntervals(): Map<LocalDate, List<Warnings.Warning>> {
        // For each day, warnings with equal type and index collapse into the first of them, which
        // keeps its position and gets the distinct intervals of all of them in first-seen order.
        return mapValues { (_, warnings) ->
            warnings.groupBy { it.type }
                .flatMap { (_, sameTypeWarnings) ->
                    sameTypeWarnings.groupBy { it.index }
                        .map { (_, sameTypeAndIndexWarnings) ->
                            val distinctTimeIntervals =
                                sameTypeAndIndexWarnings.map { it.timeIntervals }.flatten()
                                    .distinct()
                            sameTypeAndIndexWarnings.first().copy(
                                timeIntervals = distinctTimeIntervals,
                            )
                        }
                }
        }
    }

    private fun MutableMap<LocalDate, List<Warnings.Warning>>.addWarning(
        date: LocalDate,
        warning: Warnings.Warning,
    ) {
        // Copies the current list before appending, so each stored value is a new list rather than
        // one changed in place.
        val updatedWarnings = getOrElse(date) { emptyList() }.toMutableList()
        updatedWarnings.add(warning)
        this[date] = updatedWarnings
    }

    /**
     * Converts both bounds to local ISO 8601 strings in timeZone and lets the shared alert object
     * build the interval text stored in timeIntervals.
     */
    private fun dateToTimeInterval(from: String, to: String, timeZone: ZoneId) =
        SharedWetterDe.alert.getAlertDataByLocalTimeISO8601(
            from.toLocalISO8601(timeZone), to.toLocalISO8601(timeZone),
        )

    companion object {
        // Hour and minute of each day's last slice end; seconds are left unset.
        private const val LAST_HOUR_OF_DAY = 23
        private const val LAST_MINUTE_OF_DAY = 59
    }
}
