/*
 * Sits between a flow of Room day box results and a collector of data model results, forwarding
 * each value within the same emit call.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.DayBoxCollectionRoom
import de.elletec.wetter.data.model.DayBoxCollectionDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.mapToDataModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Result<DayBoxCollectionRoom?> to Result<DayBoxCollectionDataModel>. A Success without data
 * maps to an empty collection.
 */
class DayBoxMapCollector(
    private val collector: FlowCollector<Result<DayBoxCollectionDataModel>>
) : FlowCollector<Result<DayBoxCollectionRoom?>> {
    /**
     * The downstream emit is awaited inside this emit, so a slow collector also suspends the
     * producer. An Error keeps its error but is rebuilt for the new result type.
     */
    override suspend fun emit(value: Result<DayBoxCollectionRoom?>) {
        val mapped = when (value) {
            is Result.Success -> Result.Success(value.data.orEmpty().mapToDataModel())
            is Result.Error -> Result.Error(value.error)
        }
        collector.emit(mapped)
    }
}
