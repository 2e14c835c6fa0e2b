package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.DayBoxWithHoursRoom
import de.elletec.wetter.data.model.DayBoxCollectionDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.mapToDataModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the cached day box list in a [Result] to a [DayBoxCollectionDataModel] before passing it on to the downstream [FlowCollector].
 */
class DayBoxFlowMapper(
	private val unsafeFlow: FlowCollector<Result<DayBoxCollectionDataModel>>,
) : FlowCollector<Result<List<DayBoxWithHoursRoom>>> {

	override suspend fun emit(value: Result<List<DayBoxWithHoursRoom>>) {
		// The Result type parameter changes from the room list to the data model, so even an error
		// is rebuilt as a new Error carrying the same error.
		val mapped = when (value) {
			is Result.Success -> Result.Success(
				value.data.mapToDataModel(),
			)
			is Result.Error -> Result.Error(error = value.error)
		}
		unsafeFlow.emit(mapped)
	}
}
