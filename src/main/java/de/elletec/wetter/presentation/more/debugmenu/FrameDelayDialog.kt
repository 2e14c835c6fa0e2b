/*
 * Debug-menu dialog that lets the user type a frame delay and returns the raw text to the caller.
 * FrameDelayDialog keeps the typed text in remembered state, shows it in a numeric text field
 * inside a themed card, and passes that same string to onDismiss whether OK is tapped or the
 * dialog is dismissed.
 */
package de.elletec.wetter.presentation.more.debugmenu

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

@Composable
fun FrameDelayDialog(onDismiss: (String) -> Unit) {
    // Held as unparsed text and never validated here; the Number keyboard option only picks the
    // soft keyboard, so whatever reaches the field is returned as is.
    var frameDelay by remember { mutableStateOf("") }
    WeatherAppTheme {
        // Both dismissing the dialog and confirming hand the entered delay back
        Dialog(onDismissRequest = { onDismiss(frameDelay) }) {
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
                    // Every keystroke is written back into frameDelay, which recomposes the field
                    // with the new text; without this the field would keep showing the old value.
                    TextField(
                        value = frameDelay,
                        onValueChange = { frameDelay = it },
                        label = { Text("Frame delay") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The inner column lets Modifier.align(Alignment.End) push the OK button
                        // to the right edge, while the outer column keeps the text field at the
                        // start.
                        WeatherButton(
                            modifier = Modifier.align(Alignment.End),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.primary
                            ),
                            onClick = { onDismiss(frameDelay) },
                            text = stringResource(R.string.global_ok)
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun ShowFrameDelayDialogPreview() {
    // The preview uses a no-op callback, so neither OK nor dismissing has any effect there; the
    // dialog stays shown until its caller stops composing it.
    FrameDelayDialog(onDismiss = {})
}
