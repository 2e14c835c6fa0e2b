/*
 * Signals a data refresh when the app returns after at least two hours in the background.
 * startBackgroundTimer stores the time the app was backgrounded, and checkNeedRefresh later
 * compares it with the threshold on the IO dispatcher, emitting one Unit through needToUpdate when
 * due. Both methods access lastBackgroundAt under a lock on this instance.
 */
package de.elletec.wetter.data.helper

import android.os.SystemClock
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.model.dataOrEmpty
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsUseCase
import de.elletec.wetter.presentation.shared.AppStartState
import de.elletec.wetter.presentation.shared.LaunchOrigin
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Singleton
class AppRefreshHelper @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val appStartState: AppStartState,
    private val deviceStateHelper: DeviceStateHelper,
    private val permissionsDataSource: PermissionsDataSource,
    private val getAllLocationsUseCase: GetAllLocationsUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * The channel has the default rendezvous capacity, so send suspends until a collector takes
     * the signal, and receiveAsFlow delivers each value to only one collector.
     */
    private val _needToUpdate: Channel<Unit> = Channel<Unit>()
    val needToUpdate: Flow<Unit> = _needToUpdate.receiveAsFlow()

    /**
     * ZERO means no background time is pending, and a check that fires resets the value to ZERO,
     * so one background period triggers at most one signal.
     */
    private var lastBackgroundAt: Duration = Duration.ZERO
    private val threshold: Duration = 2.hours

    fun checkNeedRefresh() {
        coroutineScope.launch(ioDispatcher) {
            if (appStartState.launchOrigin != LaunchOrigin.Normal) return@launch
            if (isStartFromActivateGps()) return@launch

            val now = SystemClock.elapsedRealtime().milliseconds

            // Example: a stamp of 10h with now at 12h gives 2h, which meets the threshold, so due
            // is true and the stamp is cleared. At 11.5h, due is false and the stamp stays.
            val due = synchronized(this@AppRefreshHelper) {
                (lastBackgroundAt != Duration.ZERO && (now - lastBackgroundAt) >= threshold)
                    .also { if (it) lastBackgroundAt = Duration.ZERO }
            }
            if (due) {
                _needToUpdate.send(Unit)
            }
        }
    }

    fun startBackgroundTimer() {
        synchronized(this) { lastBackgroundAt = SystemClock.elapsedRealtime().milliseconds }
    }

    /**
     * Returns true when there are no saved locations and either GPS is off or location permission
     * is missing.
     */
    private suspend fun isStartFromActivateGps(): Boolean = !(
            hasFavoriteLocations() || (deviceStateHelper.isGPSOn() && permissionsDataSource.hasLocationPermission())
            )

    private suspend fun hasFavoriteLocations(): Boolean = getAllLocationsUseCase().dataOrEmpty().isNotEmpty()
}
