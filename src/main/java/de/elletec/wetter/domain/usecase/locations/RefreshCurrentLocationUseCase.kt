/*
 * Refreshes the stored current location. It waits for a device location, reads the
 * precise-location preference at call time, and hands both to the repository with the push refresh
 * use case as a callback.
 */
package de.elletec.wetter.domain.usecase.locations

import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase
import javax.inject.Inject

class RefreshCurrentLocationUseCase @Inject constructor(
    private val currentLocationDataSource: CurrentLocationDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val refreshSubscribedPushesUseCase: RefreshSubscribedPushesUseCase,
    private val repository: LocationRepository
) {
    suspend operator fun invoke(
        isPassive: Boolean
    ) {
        // A null location ends the call early, so neither the repository refresh nor the push
        // refresh runs.
        val location = currentLocationDataSource.awaitLocation(isPassive) ?: return
        val isPrecise = preferencesDataSource.isPreciseLocation
        repository.refreshCurrentLocation(
            location,
            isPrecise,
            refreshSubscribedPushesUseCase::invoke
        )
    }
}
