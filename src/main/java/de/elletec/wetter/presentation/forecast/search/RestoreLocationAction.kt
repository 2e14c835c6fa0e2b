/*
 * Restores a location entity at a given order through the view model's restore use case when
 * invoked.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationEntity

internal class RestoreLocationAction(
    private val order: Int?,
    private val viewModel: LocationSearchViewModel,
    private val entity: LocationEntity,
) {
    suspend operator fun invoke() {
        // A null order makes the call do nothing, so no restore is attempted.
        order?.also {
            viewModel.restoreLocationUseCase(
                location = entity,
                order = it,
            )
        }
    }
}
