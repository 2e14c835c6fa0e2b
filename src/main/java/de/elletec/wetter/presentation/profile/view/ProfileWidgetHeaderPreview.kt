/*
 * Previews ProfileWidgetHeader with the hiking icon and name resources, both passed as named
 * resource ids.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.R

@Preview
@Composable
fun ProfileWidgetHeaderPreview() {
    ProfileWidgetHeader(iconRes = R.drawable.pw_wandern, nameRes = R.string.profile_widgets_text_hiking)
}
