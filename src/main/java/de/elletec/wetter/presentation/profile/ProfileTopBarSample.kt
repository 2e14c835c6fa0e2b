/*
 * Previews the generic top bar in light and dark themes with the profile title.
 */
package de.elletec.wetter.presentation.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.GenericTopBar

@PreviewLightDark
@Composable
private fun ProfileTopBarSample() {
    // Only the title and rightIconSelected are passed, so every other GenericTopBar parameter must
    // have a default value.
    GenericTopBar(
        title = stringResource(R.string.global_profile),
        rightIconSelected = false,
    )
}
