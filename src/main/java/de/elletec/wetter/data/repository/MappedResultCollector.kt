package de.elletec.wetter.data.repository

import de.elletec.wetter.data.model.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each result: Success keeps its data, Error keeps its error.
 */
class MappedResultCollector<T>(
    private val collector: FlowCollector<Result<T>>
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        val mapped = when (value) {
            is Result.Success -> Result.Success(value.data)
            is Result.Error -> Result.Error(value.error)
        }
        collector.emit(mapped)
    }
}
