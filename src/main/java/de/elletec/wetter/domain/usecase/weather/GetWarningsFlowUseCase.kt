/*
 * Exposes weather warnings for a location as a flow of domain results. It wraps the repository's
 * warning flow so that each emitted list is mapped with the given time zone.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.WarningDataModel
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.WarningsDomainMapper
import de.elletec.wetter.domain.model.weather.WarningsEntity
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get weather warnings as a [Flow] - maps from data model to domain model
 */
class GetWarningsFlowUseCase @Inject constructor(
    private val weatherRepository: WeatherRepository,
    internal val warningsDomainMapper: WarningsDomainMapper
) {
    operator fun invoke(
        locationKey: LocationKey,
        geoHash: String,
        timeZone: ZoneId,
        forceRefresh: Boolean = false
    ): Flow<Result<WarningsEntity>> {
        val warnings: Flow<Result<List<WarningDataModel>>> =
            weatherRepository.getWarnings(geoHash, locationKey, timeZone, forceRefresh)
        // The use case itself is passed in so the wrapping flow can reach warningsDomainMapper,
        // which is why that field is internal. Mapping happens only while the returned flow is
        // collected.
        return MappedWarningsFlow(warnings, this, timeZone)
    }
}
