/*
 * Wraps a Material Switch whose colours come from the theme. When checked, the thumb uses the
 * surface colour and the track uses the secondary colour. When unchecked, the track uses the
 * onBackground colour, and both tracks are fully opaque.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun WeatherThemeSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        interactionSource = interactionSource,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.surface,
            checkedTrackColor = MaterialTheme.colors.secondary,
            checkedTrackAlpha = 1f,
            uncheckedTrackColor = MaterialTheme.colors.onBackground,
            uncheckedTrackAlpha = 1f
        )
    )
}
