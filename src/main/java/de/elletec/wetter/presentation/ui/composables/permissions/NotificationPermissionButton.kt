package de.elletec.wetter.presentation.ui.composables.permissions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import java.util.Locale

/**
 * Locale.ROOT keeps the uppercasing independent of the device language's casing rules.
 */
internal val NotificationPermissionButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.push_settings_enable).uppercase(Locale.ROOT))
}
