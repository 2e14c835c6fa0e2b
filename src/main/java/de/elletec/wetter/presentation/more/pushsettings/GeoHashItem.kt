/*
 * Lazy-list item that slides in a text row with the state's geo hash. The row shows only when the
 * state flags the geo hash as shown and location display is on.
 */
package de.elletec.wetter.presentation.more.pushsettings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.theme.TextStyle

internal class GeoHashItem(
    private val state: PushSettingsViewModel.ViewState,
    private val isLocationShown: Boolean
) {

    @Composable
    fun LazyItemScope.invoke() {
        AnimatedVisibility(
            visible = state.isGeoHashShown && isLocationShown,
            enter = slideInVertically()
        ) {
            // A null geo hash is shown as empty text rather than hiding the row.
            Text(
                text = state.geoHash ?: "",
                style = TextStyle.Medium.bodyL
            )
        }
    }
}
