/*
 * Shows the empty profile screen in light and dark previews, with a configure-profiles action that
 * does nothing.
 */
package de.elletec.wetter.presentation.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

@PreviewLightDark
@Composable
private fun EmptyProfileScreenSample() {
    EmptyProfileScreen(onConfigureProfilesClicked = {})
}
