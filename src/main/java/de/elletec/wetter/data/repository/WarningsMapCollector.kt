package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.local.room.entity.WarningRoom
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.WarningDataModel
import de.elletec.wetter.data.model.mapToDataModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Result<WarningRoom> to Result<List<WarningDataModel>>.
 *
 * Mapping rules:
 * - Success(room) -> Success(mapped warningList)
 * - Success(null) -> Error(NO_ENTRY)
 * - Error(t) -> Error(t) (preserve error)
 */
class WarningsMapCollector<T>(
    private val collector: FlowCollector<Result<List<WarningDataModel>>>
) : FlowCollector<Result<T?>> {
    override suspend fun emit(value: Result<T?>) {
        val mapped = when (value) {
            is Result.Success -> {
                // No stored warnings (null data) become a NO_ENTRY error, as in WeatherRoomDataSource.
                val warningRoom = value.data as WarningRoom?
                if (warningRoom == null) Result.Error(LocalDataError.NO_ENTRY)
                else Result.Success(warningRoom.warningList.map { it.mapToDataModel() })
            }
            is Result.Error -> Result.Error(value.error)
        }
        // Exactly one mapped value is emitted per upstream value, in the collecting coroutine.
        collector.emit(mapped)
    }
}
