/*
 * Previews ProfileAddLocationButton, passing an empty trailing lambda so nothing runs when it is
 * invoked.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun ProfileLocationAddButtonPreview() {
    ProfileAddLocationButton {}
}
