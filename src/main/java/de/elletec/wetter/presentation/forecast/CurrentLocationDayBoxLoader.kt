/*
 * Fetches the enriched day box for one rich location through the view model's repository, with a
 * time limit.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.repository.RichLocation
import kotlinx.coroutines.withTimeout

internal class CurrentLocationDayBoxLoader(
    private val viewModel: LocationFragmentViewModel,
    private val richLocation: RichLocation
) {
    suspend fun load(): DayBox {
        // withTimeout cancels the repository call and throws TimeoutCancellationException once it
        // runs past 15 000 ms.
        return  withTimeout(15000L) { // Timeout set to 15 seconds
            viewModel.repository.getEnrichedDayBox(richLocation)
        }
    }
}
