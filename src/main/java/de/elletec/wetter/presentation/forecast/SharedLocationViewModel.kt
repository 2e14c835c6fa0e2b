/*
 * Passes location keys to collectors of sharedLocationKeyFlow, with each key sent a short delay
 * after updateLocationKey is called. It also holds a flag for whether the location search shows
 * its search bar.
 */
package de.elletec.wetter.presentation.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.local.model.LocationKey
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class SharedLocationViewModel : ViewModel() {

    /**
     * Created with no replay, so a collector that subscribes after an emission does not receive
     * earlier keys.
     */
    private val _mutableLocationKeyFlow = MutableSharedFlow<LocationKey>()
    val sharedLocationKeyFlow: SharedFlow<LocationKey> = _mutableLocationKeyFlow

    var showSearchBarInLocationSearch = false

    fun updateLocationKey(locationKey: LocationKey) {
        viewModelScope.launch() {
            // The emit runs in its own coroutine in viewModelScope, so callers return at once, and
            // a pending key is dropped if the ViewModel is cleared before the delay ends.
            delay(DELAY_MS)
            _mutableLocationKeyFlow.emit(locationKey)
        }
    }

    class Factory @Inject constructor() : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SharedLocationViewModel() as T
        }
    }

    companion object {
        // short delay before the new location key is emitted
        private const val DELAY_MS = 10L
    }
}
