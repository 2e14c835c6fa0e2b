/*
 * Merges four weather flows for one location (day boxes, current condition, yesterday's condition
 * and warnings) into one flow of combined weather data. Whenever any source emits, the latest
 * values of all four are folded together. Only a day box error makes the combined result fail; the
 * other three fall back to null. When the current condition is missing, one is derived from
 * today's hourly day box entry for the current hour. All combining runs on the injected
 * dispatcher.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.weather.CurrentConditionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.WarningsEntity
import de.elletec.wetter.domain.model.weather.WeatherDataEntity
import de.elletec.wetter.domain.model.weather.YesterdayConditionEntity
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Use case to get weather data as a [Flow]
 *
 * Consolidates multiple flows from different use cases into a single flow
 */
class GetWeatherDataFlowUseCase @Inject constructor(
    private val getDayBoxFlowUseCase: GetDayBoxFlowUseCase,
    private val getCurrentConditionFlowUseCase: GetCurrentConditionFlowUseCase,
    private val getYesterdayConditionFlowUseCase: GetYesterdayConditionFlowUseCase,
    private val getWarningsFlowUseCase: GetWarningsFlowUseCase,
    private val dispatcher: CoroutineDispatcher
) {
    operator fun invoke(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean = false
    ): Flow<Result<WeatherDataEntity>> {
        // combine emits nothing until every source has emitted once, then emits again on each new
        // value from any of them. Yesterday's condition is requested without forceRefresh.
        return combine(
            getDayBoxFlowUseCase(geoHash, timeZone, locationKey, forceRefresh),
            getCurrentConditionFlowUseCase(geoHash, locationKey, timeZone, forceRefresh),
            getYesterdayConditionFlowUseCase(geoHash, timeZone, locationKey),
            getWarningsFlowUseCase(locationKey, geoHash, timeZone, forceRefresh)
        ) { dayBoxResult: Result<DayBoxCollectionEntity>,
            currentConditionResult: Result<CurrentConditionEntity>,
            yesterdayConditionResult: Result<YesterdayConditionEntity>,
            warningsResult: Result<WarningsEntity> ->
            when (dayBoxResult) {
                is Result.Error -> Result.Error(dayBoxResult.error)
                is Result.Success -> {
                    // If dataOrNull gives no current condition, today's day box supplies one, and
                    // that fallback may itself be null.
                    Result.Success(
                        WeatherDataEntity(
                            dayBoxCollection = dayBoxResult.data,
                            currentCondition = currentConditionResult.dataOrNull()
                                ?: getCurrentConditionFromDayBox(dayBoxResult.data, timeZone),
                            yesterdayCondition = yesterdayConditionResult.dataOrNull(),
                            warnings = warningsResult.dataOrNull()
                        )
                    )
                }
            }
        }
            .flowOn(dispatcher)
    }

    private fun getCurrentConditionFromDayBox(
        dayBox: DayBoxCollectionEntity,
        timeZone: ZoneId
    ): CurrentConditionEntity? {
        return dayBox.dayBoxList.firstOrNull {
            // Today is computed in the location's zone rather than the system default zone.
            it.date == LocalDate.now(timeZone)
        }
            ?.hourly
            ?.firstOrNull {
                // Only the hour is compared. At 14:35 in the zone, the first entry whose dateTime
                // hour is 14 is chosen, and no match yields null.
                it.dateTime.hour == LocalDateTime.now(timeZone).hour
            }
            ?.run {
                CurrentConditionEntity(
                    temperature = temp,
                    weatherSymbol = symbol,
                    sunElevation = sunElevation,
                    tApparent = tApparent
                )
            }
    }
}
