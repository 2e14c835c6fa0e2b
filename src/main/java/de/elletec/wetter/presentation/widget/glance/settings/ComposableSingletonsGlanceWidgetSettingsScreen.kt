package de.elletec.wetter.presentation.widget.glance.settings

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.GenericTopBar

// Static composable lambdas used by the widget settings screen.
internal object ComposableSingletonsGlanceWidgetSettingsScreenKt {

    // Top bar showing the settings header title.
    internal val topBarLambda: @Composable () -> Unit = {
        GenericTopBar(title = stringResource(R.string.widget_settings_header_name))
    }

    // Refresh icon without content description.
    internal val refreshIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Refresh, null)
    }
}
