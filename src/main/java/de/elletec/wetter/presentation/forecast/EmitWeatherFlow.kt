/*
 * Turns a location result and a force-refresh flag into a stream of weather UI states and forwards
 * it into the given collector. For a located place, it combines the weather data, the most recent
 * article and the ad-free flag, and maps each combined emission to forecast modules. A failed
 * location yields one error state instead. Each combined emission also sends an event that hides
 * the swipe-refresh indicator.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.error.DomainError
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.news.NewsCategoriesEntity
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.toErrorMessage
import de.elletec.wetter.presentation.forecast.LocationViewModel.UIEvent
import de.elletec.wetter.presentation.forecast.LocationViewModel.WeatherViewState
import de.elletec.wetter.presentation.forecast.models.mapToForecastHeader
import de.elletec.wetter.presentation.forecast.models.mapToRadarTeaser
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun LocationViewModel.emitWeatherFlow(
    collector: FlowCollector<UiState<WeatherViewState>>,
    pair: Pair<Result<LocationEntity>, Boolean>,
) {
    // forceRefresh reaches only the weather data use case, not the article or ad-free flows.
    val (locationResult, forceRefresh) = pair
    val weatherFlow = when (locationResult) {
        is Result.Success -> {
            // combine waits until all three flows have emitted once, then rebuilds the state
            // whenever any of them emits again.
            combine(
                getWeatherDataFlowUseCase(
                    geoHash = locationResult.data.geoHash,
                    locationKey = locationResult.data.key,
                    timeZone = locationResult.data.timeZone,
                    forceRefresh = forceRefresh,
                ),
                getMostRecentArticleUseCase(NewsCategoriesEntity.WETTER_APP),
                appAdFreeFlow,
            ) { weatherResult, mostRecentArticleResult, appIsAdFree ->
                _uiEventsFlow.send(UIEvent.HideSwipeRefresh)
                when (weatherResult) {
                    is Result.Success -> {
                        // Only the weather result decides success or error, while the article
                        // result is passed on through dataOrNull without being matched.
                        val modules = forecastModuleItemMapper.mapToUiModel(
                            weatherData = weatherResult.data,
                            article = mostRecentArticleResult.dataOrNull(),
                            radarTeaser = mapToRadarTeaser(locationResult.data.latLng),
                            locationDisplayName = locationResult.data.displayName,
                            timeZone = locationResult.data.timeZone,
                            isAppAdFree = appIsAdFree,
                            now = ZonedDateTime.now(locationResult.data.timeZone),
                        )
                        // An empty module list is reported as an error rather than as a Success
                        // with nothing to show.
                        modules.ifEmpty {
                            return@combine UiState.Error(DomainError.EMPTY_DAYBOX_LIST.toErrorMessage())
                        }
                        val viewState = WeatherViewState(
                            header = weatherResult.data.currentCondition?.mapToForecastHeader(),
                            lastUpdateTime = getLastUpdateString(weatherResult.data.dayBoxCollection.lastUpdated),
                            modules = modules,
                        )
                        UiState.Success(viewState)
                    }

                    is Result.Error -> UiState.Error(weatherResult.error.toErrorMessage())
                }
            }
        }

        is Result.Error -> flowOf(UiState.Error(locationResult.error.toErrorMessage()))
    }
    // Suspends until weatherFlow completes or the calling coroutine is cancelled.
    collector.emitAll(weatherFlow)
}
