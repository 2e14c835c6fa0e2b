/*
 * Wraps postUvUnsubscriptionFailed in a lambda that launches it on viewModelScope, so
 * non-suspending callers can use it.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun PushSettingsViewModel.uvUnsubscribeFailedCallback(): () -> Unit = { viewModelScope.launch { postUvUnsubscriptionFailed() } }
