package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.mapToDataModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that transforms a flow that emits persistent [LocationRoom] objects to a flow
 * that emits [LocationDataModel] objects.
 *
 * @param downstream The downstream flow collector that will be used to process the transformed results.
 * The transformed results will be of type Result<List<LocationDataModel>>.
 */
internal class AllLocationsFlowCollector<T>(
    private val downstream: FlowCollector<Result<List<LocationDataModel>>>
) : FlowCollector<Result<List<LocationRoom>>> {
    /**
     * Each upstream value becomes exactly one downstream value. An empty list stays an empty
     * Success, and errors skip the mapping.
     */
    override suspend fun emit(value: Result<List<LocationRoom>>) {
        downstream.emit(
            when (value) {
                is Result.Success -> {
                    val rooms = value.data
                    val dataModels = rooms.map { it.mapToDataModel() }
                    Result.Success(dataModels)
                }
                is Result.Error -> {
                    // A new Error is built so its type matches the downstream Result. Only the
                    // error itself is carried over.
                    Result.Error(value.error)
                }
            }
        )
    }
}
