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
 * The transformed results will be of type Result<LocationDataModel>.
 */
internal class SavedLocationFlowCollector<T>(
    private val downstream: FlowCollector<Result<LocationDataModel>>
) : FlowCollector<Result<LocationRoom>> {
    /**
     * Each upstream value yields exactly one downstream value. A Success is mapped, and an Error
     * keeps its original error.
     */
    override suspend fun emit(value: Result<LocationRoom>) {
        downstream.emit(
            when (value) {
                is Result.Success -> {
                    Result.Success(data = value.data.mapToDataModel())
                }
                is Result.Error -> {
                    // A new Error is built so its type fits the downstream Result. Only the error
                    // is carried over.
                    Result.Error(value.error)
                }
            }
        )
    }
}
