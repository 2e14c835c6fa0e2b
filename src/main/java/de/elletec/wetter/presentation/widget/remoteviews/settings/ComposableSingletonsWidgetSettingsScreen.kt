/*
 * Keeps two composable lambdas as single shared instances, which @JvmField exposes as static
 * fields. One is a top bar titled with the widget settings header string, the other a refresh
 * icon.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.GenericTopBar

internal object ComposableSingletonsWidgetSettingsScreen {

    @JvmField
    val lambdaTopBar: @Composable (() -> Unit) = @Composable {
        GenericTopBar(
            title = stringResource(R.string.widget_settings_header_name)
        )
    }

    @JvmField
    val lambdaRefreshIcon: @Composable (() -> Unit) = @Composable {
        // A null content description gives accessibility services no label.
        Icon(Icons.Filled.Refresh, null)
    }
}
