/*
 * Holds the slideshow config in a StateFlow shared by activity and dialog; setConfig replaces it
 * whole, resetConfig restores the empty default with no-op callbacks.
 */
package de.elletec.wetter.presentation.onboarding.slideshow

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OnboardingSlideShowViewModel : ViewModel() {

    private val _config = MutableStateFlow(
        OnboardingSlideShowConfig(),
    )
    val config: StateFlow<OnboardingSlideShowConfig> = _config

    fun setConfig(config: OnboardingSlideShowConfig) {
        _config.value = config
    }

    fun resetConfig() {
        _config.value = OnboardingSlideShowConfig()
    }
}
