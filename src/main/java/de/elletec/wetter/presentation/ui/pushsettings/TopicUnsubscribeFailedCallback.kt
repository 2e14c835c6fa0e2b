/*
 * Returns a non-suspending lambda that launches postTopicUnsubscriptionFailed on viewModelScope
 * when invoked.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun PushSettingsViewModel.topicUnsubscribeFailedCallback(): () -> Unit = { viewModelScope.launch { postTopicUnsubscriptionFailed() } }
