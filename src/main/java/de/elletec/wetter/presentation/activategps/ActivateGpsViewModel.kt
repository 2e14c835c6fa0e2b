package de.elletec.wetter.presentation.activategps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Handles the user's request to activate location. If GPS is on and permission is granted, it
 * signals navigation onward. If GPS is on but permission is missing, it asks for the permission
 * dialog. If GPS is off, it asks for the GPS system dialog. Dialog visibility lives in a StateFlow
 * the view can observe, while navigation is a one-off event sent through a channel so that it is
 * not replayed. dismissLocationDialogs hides both dialogs again.
 */
class ActivateGpsViewModel(
    private val deviceStateHelper: DeviceStateHelper,
    private val permissionsDataSource: PermissionsDataSource,
    private val dispatcher: CoroutineDispatcher)
    : ViewModel() {

    class Factory @Inject constructor(
        private val deviceStateHelper: DeviceStateHelper,
        private val permissionsDataSource: PermissionsDataSource,
        private val dispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ActivateGpsViewModel(
                deviceStateHelper,
                permissionsDataSource,
                dispatcher
            ) as T
        }
    }

    data class ViewState(
        val isGpsSystemDialogShown: Boolean,
        val isLocationPermissionsDialogShown: Boolean
    )

    /**
     * Both dialogs start hidden.
     */
    private val _viewState = MutableStateFlow(ViewState(false, false))
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * A rendezvous channel: send suspends until a collector takes the event, and receiveAsFlow
     * hands each event to only one collector.
     */
    private val _navigateToLocationViewPager = Channel<Unit>()
    val navigateToLocationViewPager: Flow<Unit> = _navigateToLocationViewPager.receiveAsFlow()

    fun activateLocation() {
        /**
         * GPS state and permission are read fresh on every call, so the chosen branch matches the
         * device at the moment of the request.
         */
        if (deviceStateHelper.isGPSOn() && permissionsDataSource.hasLocationPermission()) {
            _viewState.value = _viewState.value.copy(isGpsSystemDialogShown = false, isLocationPermissionsDialogShown = false)

            // The send runs in a coroutine because it can suspend until the view collects.
            // viewModelScope cancels it if the view model is cleared first.
            viewModelScope.launch(dispatcher) { _navigateToLocationViewPager.send(Unit) }
        } else if (deviceStateHelper.isGPSOn() && !permissionsDataSource.hasLocationPermission()) {
            _viewState.value = _viewState.value.copy(isGpsSystemDialogShown = false, isLocationPermissionsDialogShown = true)

        } else if (!deviceStateHelper.isGPSOn()) {
            // GPS being off wins over the permission check, so this dialog is shown whatever the
            // permission state.
            _viewState.value = _viewState.value.copy(isGpsSystemDialogShown = true, isLocationPermissionsDialogShown = false)
        }
    }

    /**
     * Only hides the dialogs and triggers no navigation, returning the state to how it starts.
     */
    fun dismissLocationDialogs() {
        _viewState.value = _viewState.value.copy(isGpsSystemDialogShown = false, isLocationPermissionsDialogShown = false)

    }

}
