package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.GenericTopBar

/**
 * Mutable top bar with the countdown header title.
 */
internal var topBarContent: @Composable () -> Unit =
    {
        GenericTopBar(
            title = stringResource(R.string.widget_countdown_header_name),
        )
    }
