package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.weather_primary

/**
 * Mutable, so code in this module can replace the dialog button content before it is composed.
 */
internal var cancelButtonContent: @Composable RowScope.() -> Unit =
    { Text(text = stringResource(R.string.global_cancel), color = weather_primary) }

internal var okButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.global_ok),
            color = weather_primary
        )
    }
