/*
 * Wraps postTopicSubscriptionFailed in a plain lambda that launches it on viewModelScope.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun PushSettingsViewModel.topicSubscribeFailedCallback(): () -> Unit = { viewModelScope.launch { postTopicSubscriptionFailed() } }
