/*
 * Handles a freshly fetched current condition for one geohash by saving it to the database first
 * and then emitting it as loaded.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.entities.CurrentConditionAttributes

internal class FetchCurrentConditionsEmit(private val viewModel: LocationFragmentViewModel, private val geoHash: String) {

    suspend operator fun invoke(currentConditionAttributes: CurrentConditionAttributes) {
        viewModel.updateCurrentConditionsInDb(geoHash, currentConditionAttributes)
        viewModel._currentConditions.emit(CurrentConditions.Loaded(currentConditionAttributes))
    }
}
