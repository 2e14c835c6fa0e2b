/*
 * Wraps content in a Material theme copied from the enclosing one, with white primary and
 * onSurface, a half-transparent white surfaceVariant, and white as the default text color.
 */
package de.cyletra.player.basic.ui.themes

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun BasicUITheme(content: @Composable () -> Unit) {
    // copy keeps all other slots from the enclosing scheme.
    val colors = MaterialTheme.colorScheme.copy(
        primary = Color.White,
        onSurface = Color.White,
        surfaceVariant = Color.White.copy(alpha = 0.5f),
    )

    MaterialTheme(
        colorScheme = colors,
    ) {
        ProvideTextStyle(
            value = TextStyle(
                color = Color.White,
            )
        ) {
            content()
        }
    }
}
