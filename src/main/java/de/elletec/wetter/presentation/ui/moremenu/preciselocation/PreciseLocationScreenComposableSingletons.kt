/*
 * Keeps one shared composable lambda that draws the generic top bar, titled with the precise
 * location menu string.
 */
package de.elletec.wetter.presentation.ui.moremenu.preciselocation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.GenericTopBar

/**
 * As an object, its lambdas are built once and reused.
 */
internal object PreciseLocationScreenComposableSingletons {
    // Top bar of the precise location screen
    internal val lambda1: @Composable () -> Unit = {
        GenericTopBar(
            text = stringResource(R.string.more_menu_item_precise_location)
        )
    }
}
