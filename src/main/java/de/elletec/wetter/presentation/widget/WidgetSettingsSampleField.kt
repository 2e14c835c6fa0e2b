/*
 * Renders a sample text field for the widget settings, styled with the theme's body text style,
 * surface colours and the shared default shape.
 */
package de.elletec.wetter.presentation.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.theme.default

// Single-line text field with sample text and without indicator line
internal object WidgetSettingsSampleField {
    /**
     * The invoke operator lets callers write WidgetSettingsSampleField() like a composable
     * function call, as the shared lambda in ComposableSingletonsWidgetSettingsFieldKt does.
     */
    @Composable
    operator fun invoke() {
        // The value is constant and onValueChange discards every edit, so typed text never changes
        // what is shown.
        TextField(
            value = "Hallo",
            onValueChange = {

            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.body1,
            maxLines = 1,
            shape = default,
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.onSurface,
                backgroundColor = MaterialTheme.colors.surface,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )
    }
}
