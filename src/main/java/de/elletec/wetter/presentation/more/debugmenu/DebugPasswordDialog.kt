/*
 * Shows a themed modal dialog with a masked password field and an OK button, and hands whatever
 * was typed back to the caller. The dialog never checks the input itself. Closing it by back press
 * or outside tap and pressing OK both call onDismiss with the current text, so the caller decides
 * whether it matches and when to stop showing the dialog.
 */
package de.elletec.wetter.presentation.more.debugmenu

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

/**
 * Marked internal, so only code in the same module can read this constant.
 */
internal const val DEBUG_PASSWORD = "Wetter321"

@Composable
fun DebugPasswordDialog(onDismiss: (passwordInput: String) -> Unit) {
    // rememberSaveable keeps the typed text across recreation such as rotation; it starts empty
    // each time the dialog first enters composition.
    var password by rememberSaveable { mutableStateOf("") }

    WeatherAppTheme {
        // A dismiss request reports the input exactly as the OK button does, so the caller cannot
        // tell the two apart.
        Dialog(onDismissRequest = { onDismiss(password) }) {
            Card(
                shape = RoundedCornerShape(dimen.grid2)
            ) {
                Column(
                    modifier = Modifier
                        .padding(dimen.grid2)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The visual transformation masks only what is drawn, and the state still
                    // holds the plain text.
                    TextField(
                        value = password,
                        onValueChange = { password = it },
                        label = { Text(text = "Password") },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                    )

                    // Aligning End inside a Start-aligned column pushes only this button to the
                    // right edge.
                    WeatherButton(
                        modifier = Modifier.align(Alignment.End),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary
                        ),
                        onClick = { onDismiss(password) },
                        text = stringResource(R.string.global_ok)
                    )
                }
            }
        }
    }
}

// region Preview
@Preview(
    name = "Debug Menu Password Dialog",
    backgroundColor = 0x00000000,
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
fun DebugPasswordDialogPreview() {
    // The no-op callback means the preview dialog never closes and its input goes nowhere.
    DebugPasswordDialog(
        onDismiss = { }
    )
}
// endregion
