/*
 * Returns a plain lambda that launches postUvSubscriptionFailed on viewModelScope when invoked.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun PushSettingsViewModel.uvSubscribeFailedCallback(): () -> Unit = { viewModelScope.launch { postUvSubscriptionFailed() } }
