/*
 * Adapts a collector of YesterdayConditionDataModel results so it can collect an upstream of
 * generic Result values. Each Success payload is mapped to a data model, and each error is wrapped
 * again.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.YesterdayConditionDataModel
import de.elletec.wetter.data.model.mapToDataModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Result<YesterdayConditionRoom> to Result<YesterdayConditionDataModel>.
 * Mapping rules:
 * - Success(room) -> Success(dataModel)
 * - Error(t) -> Error(t)
 */
class YesterdayConditionMapCollector<T>(
    private val collector: FlowCollector<Result<YesterdayConditionDataModel>>
) : FlowCollector<Result<T?>> {
    override suspend fun emit(value: Result<T?>) {
        val mapped = when (value) {
            is Result.Success -> {
                // T is erased, so this cast is checked only here at runtime. Null data, or data of
                // another type, throws instead of being emitted.
                val yesterdayConditionRoom = value.data as YesterdayConditionRoom
                Result.Success(yesterdayConditionRoom.mapToDataModel())
            }
            is Result.Error -> Result.Error(value.error)
        }
        collector.emit(mapped)
    }
}
