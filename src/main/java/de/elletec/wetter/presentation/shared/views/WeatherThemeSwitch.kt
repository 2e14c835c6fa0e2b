/*
 * Wraps the Material Switch as a stateless toggle. It shows whatever checked value the caller
 * passes and reports taps only through onCheckedChange, so the caller must store the new value and
 * pass it back before the thumb moves.
 */
package de.elletec.wetter.presentation.shared.views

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
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Both track alphas are forced to 1f, so the theme colours show fully opaque rather than
    // dimmed.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        interactionSource = interactionSource,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.surface,
            checkedTrackColor = MaterialTheme.colors.secondaryVariant,
            checkedTrackAlpha = 1f,
            uncheckedTrackColor = MaterialTheme.colors.onBackground,
            uncheckedTrackAlpha = 1f,
        ),
    )
}
