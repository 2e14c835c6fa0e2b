/*
 * Exposes the trend forecast for a geohash as a flow of domain models, converting every value the
 * repository emits.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.data.repository.WidgetsRepository
import de.elletec.wetter.domain.model.widgets.TrendForecastEntity
import de.elletec.wetter.domain.model.widgets.mapToDomain
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTrendForecastUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {

    fun invoke(geoHash: String): Flow<TrendForecastEntity?> {
        return widgetsRepository.getTrendForecast(geoHash)
            .map {
                // A null from the repository stays null instead of being mapped, so collectors get
                // absence as a null emission.
                it?.mapToDomain()
            }
    }
}
