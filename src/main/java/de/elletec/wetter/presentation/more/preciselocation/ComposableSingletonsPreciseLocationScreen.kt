/*
 * Holds one reusable composable lambda that renders the generic top bar, titled with the
 * precise-location string resource.
 */
package de.elletec.wetter.presentation.more.preciselocation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.GenericTopBar

internal val preciseLocationTopBar: @Composable () -> Unit = @Composable {
    val title = stringResource(R.string.more_menu_item_precise_location)
    GenericTopBar(title = title)
}
