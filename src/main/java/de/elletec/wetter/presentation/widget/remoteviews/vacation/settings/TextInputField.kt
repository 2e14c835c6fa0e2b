/*
 * Wraps a single-line Material TextField in the app's shape and surface colors, with the indicator
 * line hidden whether focused or not.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.presentation.theme.default

@Composable
fun TextInputField(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stateless: the caller owns text and must feed each value from onTextChange back in, or
    // typing shows no change.
    TextField(
        value = text,
        onValueChange = onTextChange,
        textStyle = MaterialTheme.typography.body1,
        modifier = modifier
            .fillMaxWidth(),
        singleLine = true,
        shape = default,
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onSurface,
            backgroundColor = MaterialTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        )
    )
}

@Preview
@Composable
private fun TextInputFieldPreview() {
    // Uses a fixed text and an ignored change callback, so the preview field cannot be edited.
    TextInputField(text = "Test", onTextChange = {})
}
