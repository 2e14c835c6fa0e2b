package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.DayBoxCollectionRoom
import de.elletec.wetter.data.model.DayBoxCollectionDataModel
import de.elletec.wetter.data.model.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow wrapper that maps Result<DayBoxCollectionRoom?> to Result<DayBoxCollectionDataModel>.
 *
 * Mapping rules:
 * - Success(room) -> Success(dataModel)
 * - Error(t) -> Error(t) (preserve error)
 */
class DayBoxCollectionFlow(
    private val upstream: Flow<Result<DayBoxCollectionRoom?>>
) : Flow<Result<DayBoxCollectionDataModel>> {
    /**
     * Each collection wraps the collector in a fresh DayBoxMapCollector, so every upstream
     * emission is mapped and forwarded in its original order.
     */
    override suspend fun collect(collector: FlowCollector<Result<DayBoxCollectionDataModel>>) {
        upstream.collect(DayBoxMapCollector(collector))
    }
}
