/*
 * Shows the more-menu screen in a Compose preview with every menu entry and an empty callback.
 */
package de.elletec.wetter.presentation.more

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun MoreMenuScreenPreview() {
    val viewState = MoreMenuViewModel.ViewState(MoreMenuItem.entries)
    MoreMenuScreen(viewState, true) {}
}
