/*
 * Shows the shared generic top bar, titled with the push notification title string resolved from
 * resources during composition.
 */
package de.elletec.wetter.presentation.ui.pushsettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.GenericTopBar

@Composable
internal fun PushSettingsTopBar() {
    GenericTopBar(title = stringResource(id = R.string.push_notification_title))
}
