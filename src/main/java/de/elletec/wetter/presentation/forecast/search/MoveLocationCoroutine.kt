/*
 * Moves a location between list positions through the view model's use case.
 */
package de.elletec.wetter.presentation.forecast.search

class MoveLocationCoroutine(
    private val oldItemsList: List<LocationItem>,
    private val fromPosition: Int,
    private val toPosition: Int,
    private val model: LocationSearchViewModel
) {
    suspend fun run() {
        model.changeLocationsPositionUseCase(
            oldItemsList.subList(0, fromPosition).size,
            oldItemsList.subList(0, toPosition).size
        )
    }
}
