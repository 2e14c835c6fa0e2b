/*
 * Backs a screen where the user switches precise location on or off and sees the place that is
 * currently resolved. initViewState builds the first state from the GPS state, the permission
 * state and the stored preference. It also starts a collector that copies each resolved location
 * from CurrentLocationRepository into that state. sendViewIntent turns user actions into a
 * repository call, state updates or a PopBackStack event. Factory passes its five dependencies to
 * the constructor unchanged.
 */
package de.elletec.wetter.presentation.ui.moremenu.preciselocation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.mapbox.mapboxsdk.geometry.LatLng
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.repository.CurrentLocationRepository
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PreciseLocationViewModel constructor(
    private val daltaLixReportingUtil: DaltaLixReportingUtil,
    private val preferencesHelper: PreferencesHelper,
    private val deviceStateHelper: DeviceStateHelper,
    private val permissionsHelper: PermissionsHelper,
    private val currentLocationRepository: CurrentLocationRepository
) : BaseViewModel<PreciseLocationViewModel.ViewState, PreciseLocationViewModel.ViewIntent, PreciseLocationViewModel.ViewEvent>() {

    // Mirrors every successfully resolved location into the view state
    private suspend fun currentLocation() {
        // collectLatest drops work on an older value when a newer one arrives, and a failed result
        // leaves the location fields as they were.
        currentLocationRepository.currentRichLocationFlow.collectLatest { result ->
            result.onSuccess { location ->
                updateViewState {
                    it.copy(
                        currentLocationMain = location.displayName,
                        currentLocationAdditional = location.displayNameExtra,
                        currentLatLng = location.latLng
                    )
                }
            }
        }
    }

    /**
     * Both dialog flags start as the negation of the device checks made at creation. The location
     * fields stay empty or null until the collector delivers a successful result.
     */
    data class ViewState(
        val showGpsSystemDialog: Boolean,
        val showLocationPermissionsDialog: Boolean,
        val currentLocationMain: String,
        val currentLocationAdditional: String,
        val currentLatLng: LatLng?,
        val usePreciseLocation: Boolean
    ) : BaseViewModel.BaseViewState

    sealed class ViewIntent : BaseViewModel.BaseViewIntent {
        data class TogglePreciseLocation(val isChecked: Boolean) : ViewIntent()
        object GpsActivated : ViewIntent()
        object LocationPermissionsGranted : ViewIntent()
    }

    sealed class ViewEvent : BaseViewModel.BaseViewEvent {
        object PopBackStack : ViewEvent()
    }

    override fun initViewState(): ViewState {
        // The collection does not end on its own and runs until viewModelScope is cancelled.
        viewModelScope.launch {
            currentLocation()
        }
        // For example, if isGPSOn() returns false, then showGpsSystemDialog starts as true.
        val showGpsSystemDialog = !deviceStateHelper.isGPSOn()
        val showLocationPermissionsDialog = !permissionsHelper.hasLocationPermission()
        return ViewState(
            showGpsSystemDialog = showGpsSystemDialog,
            showLocationPermissionsDialog = showLocationPermissionsDialog,
            currentLocationMain = "",
            currentLocationAdditional = "",
            currentLatLng = null,
            usePreciseLocation = preferencesHelper.getUsePreciseLocationName()
        )
    }

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.TogglePreciseLocation -> {
                // The toggle is launched without waiting for it to finish, so the following two
                // calls run before it completes.
                viewModelScope.launch {
                    currentLocationRepository.toggleUsePreciseLocation(intent.isChecked)
                }
                daltaLixReportingUtil.setGpsPrecisionUserProperty()
                // usePreciseLocation is read back from the stored preference, not taken from
                // intent.isChecked.
                updateViewState { it.copy(usePreciseLocation = preferencesHelper.getUsePreciseLocationName()) }
            }
            // Once GPS is on, the screen closes only if location permission is already granted.
            // Otherwise only the GPS dialog flag is cleared, and showLocationPermissionsDialog
            // keeps its value.
            ViewIntent.GpsActivated -> {
                viewModelScope.launch {
                    if (permissionsHelper.hasLocationPermission()) {
                        postViewEvent(ViewEvent.PopBackStack)
                    } else {
                        updateViewState { it.copy(showGpsSystemDialog = false) }
                    }
                }
            }
            // A permission grant closes the screen without checking whether GPS is on.
            ViewIntent.LocationPermissionsGranted -> {
                viewModelScope.launch {
                    postViewEvent(ViewEvent.PopBackStack)
                }
            }
        }
    }

    class Factory @Inject constructor(
        private val daltaLixReportingUtil: DaltaLixReportingUtil,
        private val preferencesHelper: PreferencesHelper,
        private val deviceStateHelper: DeviceStateHelper,
        private val permissionsHelper: PermissionsHelper,
        private val currentLocationRepository: CurrentLocationRepository
    ) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always builds a PreciseLocationViewModel, which it returns
         * through an unchecked cast to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PreciseLocationViewModel(
                daltaLixReportingUtil,
                preferencesHelper,
                deviceStateHelper,
                permissionsHelper,
                currentLocationRepository
            ) as T
    }
}
