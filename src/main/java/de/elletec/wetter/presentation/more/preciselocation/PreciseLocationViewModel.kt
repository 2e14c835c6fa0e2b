/*
 * Drives a screen where the user turns precise location on or off and sees the place currently
 * resolved for the device. All screen state lives in one immutable ViewState inside a
 * MutableStateFlow, and every change copies that value and replaces it. At construction, GPS and
 * permission status are read once to decide which system dialogs to show and whether to start
 * collecting the current location. activateGPS and grandLocationPermissions resume that collection
 * after the dialogs close. A channel tells the screen to navigate back when permission is still
 * missing.
 */
package de.elletec.wetter.presentation.more.preciselocation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.usecase.locations.GetCurrentLocationUseCase
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import de.elletec.wetter.presentation.util.MappingUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.maplibre.android.geometry.LatLng

class PreciseLocationViewModel(
    private val userPropertiesReporting: UserPropertiesReporting,
    private val preferencesDataSource: PreferencesDataSource,
    private val deviceStateHelper: DeviceStateHelper,
    private val permissionsDataSource: PermissionsDataSource,
    private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * The initial flags are complementary: loading is true only when GPS is on and permission is
     * held, which is exactly when neither dialog is shown. For example, GPS off gives
     * isGpsSystemDialogShown true and isLocationLoading false. currentLocation stays empty until
     * the first successful result.
     */
    private val _viewState = MutableStateFlow(
        ViewState(
            isGpsSystemDialogShown = !deviceStateHelper.isGPSOn(),
            isLocationPermissionsDialogShown = !permissionsDataSource.hasLocationPermission(),
            currentLocation = "",
            currentLatLng = null,
            usePreciseLocation = preferencesDataSource.isPreciseLocation,
            isLocationLoading = deviceStateHelper.isGPSOn() && permissionsDataSource.hasLocationPermission()
        )
    )
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * A Channel rather than state, so each back-navigation event is delivered once to a collector
     * instead of being replayed to new subscribers; send suspends until it is received.
     */
    private val _popBackStack = Channel<Unit>()
    val popBackStack: Flow<Unit> = _popBackStack.receiveAsFlow()

    init {
        if (permissionsDataSource.hasLocationPermission() && deviceStateHelper.isGPSOn()) {
            collectCurrentLocation()
        }
    }

    /**
     * Only Result.Success updates the state; other results are dropped, so isLocationLoading stays
     * true until a success arrives. collectLatest cancels handling of an older emission when a
     * newer one comes in.
     */
    private fun collectCurrentLocation() {
        viewModelScope.launch(dispatcher) {
            getCurrentLocationUseCase()
                .flowOn(dispatcher)
                .collectLatest { result ->
                    if (result is Result.Success) {
                        _viewState.value = _viewState.value.copy(
                            currentLocation = MappingUtils.formatLocationName(
                                result.data.displayName,
                                result.data.displayNameExtra
                            ),
                            currentLatLng = result.data.latLng,
                            isLocationLoading = false
                        )
                    }
                }
        }
    }

    /**
     * Persists the choice before reporting the user property, then marks loading. Nothing here
     * clears loading; only a later Success in collectCurrentLocation sets it back to false.
     */
    fun togglePreciseLocation(isChecked: Boolean) {
        preferencesDataSource.isPreciseLocation = isChecked
        userPropertiesReporting.setGpsPrecisionUserProperty()
        _viewState.value = _viewState.value.copy(
            usePreciseLocation = isChecked,
            isLocationLoading = true
        )
    }

    /**
     * Hides the GPS dialog at once, waits DELAY_GPS (100 ms), then checks only permission before
     * loading. GPS state itself is not read again here.
     */
    fun activateGPS() {
        viewModelScope.launch(dispatcher) {
            _viewState.value = _viewState.value.copy(
                isGpsSystemDialogShown = false
            )
            // Give the system a moment to switch GPS on before checking again
            delay(DELAY_GPS)
            if (permissionsDataSource.hasLocationPermission()) {
                _viewState.value = _viewState.value.copy(
                    isLocationLoading = true
                )
                collectCurrentLocation()
            }
        }
    }

    /**
     * Closes the permission dialog. If permission is now held, it starts loading and collection;
     * otherwise it emits a back event, and this coroutine waits at send until the screen collects
     * it.
     */
    fun grandLocationPermissions() {
        viewModelScope.launch(dispatcher) {
            _viewState.value = _viewState.value.copy(
                isLocationPermissionsDialogShown = false
            )
            if (permissionsDataSource.hasLocationPermission()) {
                _viewState.value = _viewState.value.copy(
                    isLocationLoading = true
                )
                collectCurrentLocation()
            } else {
                _popBackStack.send(Unit)
            }
        }
    }

    companion object {
        private const val DELAY_GPS = 100L
    }

    /**
     * Receives the same dependencies by injection and passes them straight to the view model.
     * create does not inspect modelClass and always builds a PreciseLocationViewModel, cast
     * unchecked to T.
     */
    class Factory @Inject constructor(
        private val userPropertiesReporting: UserPropertiesReporting,
        private val preferencesDataSource: PreferencesDataSource,
        private val deviceStateHelper: DeviceStateHelper,
        private val permissionsDataSource: PermissionsDataSource,
        private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
        private val dispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PreciseLocationViewModel(
                userPropertiesReporting = userPropertiesReporting,
                preferencesDataSource = preferencesDataSource,
                deviceStateHelper = deviceStateHelper,
                permissionsDataSource = permissionsDataSource,
                getCurrentLocationUseCase = getCurrentLocationUseCase,
                dispatcher = dispatcher
            ) as T
        }
    }

    /**
     * currentLatLng is null until the first successful location; currentLocation is the formatted
     * name from the same result.
     */
    data class ViewState(
        val isGpsSystemDialogShown: Boolean,
        val isLocationPermissionsDialogShown: Boolean,
        val currentLocation: String,
        val currentLatLng: LatLng?,
        val usePreciseLocation: Boolean,
        val isLocationLoading: Boolean
    )
}
