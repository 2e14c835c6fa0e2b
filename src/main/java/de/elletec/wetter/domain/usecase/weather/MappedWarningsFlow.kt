/*
 * Adapts a flow of warning data results into a flow of domain warning results, converting each
 * value as it arrives. Each collection subscribes to the upstream anew and maps success data
 * through the use case's warningsDomainMapper with the stored zone.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.WarningDataModel
import de.elletec.wetter.domain.model.weather.WarningsEntity
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that maps the emitted values of the upstream flow to [WarningsEntity]s
 */
class MappedWarningsFlow(
    private val upstream: Flow<Result<List<WarningDataModel>>>,
    private val useCase: GetWarningsFlowUseCase,
    private val timeZone: ZoneId
) : Flow<Result<WarningsEntity>> {

    override suspend fun collect(collector: FlowCollector<Result<WarningsEntity>>) {
        upstream.collect(object : FlowCollector<Result<List<WarningDataModel>>> {
            override suspend fun emit(value: Result<List<WarningDataModel>>) {
                // Map the emitted values and pass them to the collector
                val mappedValue = when (value) {
                    is Result.Error -> Result.Error(value.error)
                    is Result.Success -> Result.Success(
                        useCase.warningsDomainMapper.mapToDomain(value.data, timeZone)
                    )
                }
                // Forwarding happens inside the upstream's emit, so values reach the collector in
                // upstream order. An Error is passed on with its original error.
                collector.emit(mappedValue)
            }
        }
        )
    }
}
