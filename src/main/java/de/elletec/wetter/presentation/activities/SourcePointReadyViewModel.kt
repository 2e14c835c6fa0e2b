/*
 * Holds one boolean that starts false in a StateFlow, so collectors always get the latest value
 * set through setSourcePointReady. The nested factory is injectable and lets a ViewModelProvider
 * build this ViewModel.
 */
package de.elletec.wetter.presentation.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SourcePointReadyViewModel : ViewModel() {

    // state flow to hold boolean for sourcePointReady
    private val _isSourcePointReady = MutableStateFlow(false)
    val isSourcePointReady: StateFlow<Boolean> = _isSourcePointReady.asStateFlow()

    fun setSourcePointReady(isReady: Boolean) {
        _isSourcePointReady.value = isReady
    }

    // Factory for SourcePointReadyViewModel
    class SourcePointReadyViewModelFactory @Inject constructor() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes such as ViewModel itself. Any unrelated
            // class throws.
            if (modelClass.isAssignableFrom(SourcePointReadyViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SourcePointReadyViewModel() as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
