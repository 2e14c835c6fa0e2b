/*
 * Maps each emitted cached-row result into a data-model result and forwards it to the wrapped
 * collector. Errors are passed on unchanged.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom
import de.elletec.wetter.data.model.CurrentConditionDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.mapToDataModel
import kotlinx.coroutines.flow.FlowCollector

@PublishedApi
internal class CurrentConditionFlowMapCollector<T>(
    private val collector: FlowCollector<Result<CurrentConditionDataModel>>,
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Generic type arguments are erased at runtime, so the cast checks only the Result type
        // itself. Success data is mapped with mapToDataModel, and Error keeps its original error.
        val mappedResult = when (val result = value as Result<CurrentConditionRoom>) {
            is Result.Success -> Result.Success(result.data.mapToDataModel())
            is Result.Error -> Result.Error(result.error)
        }
        collector.emit(mappedResult)
    }
}
