/*
 * Shows a single-line text field in a dialog and hands the entered text back when the button is
 * pressed. The typed text lives in local remembered state. The OK button reports it through
 * onConfirm and then asks the caller to close the dialog.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.window.Dialog

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

/**
 * Asks the debug menu for one line of text (an article id, a symbol, a subscription). The entered
 * text goes to onConfirm; the caller closes the dialog with onDismissRequest.
 */
@Composable
fun TextPromptDialog(title: String, onDismissRequest: () -> Unit, onConfirm: (String) -> Unit) {
    // Starts empty each time the dialog enters composition, so a reopened prompt does not keep old
    // text, and pressing OK without typing passes an empty string.
    var text by remember { mutableStateOf("") }
    WeatherAppTheme {
        // A back press or a tap outside calls only onDismissRequest, so the typed text is dropped
        // without onConfirm.
        Dialog(onDismissRequest = onDismissRequest) {
            Card(shape = RoundedCornerShape(dimen.grid2)) {
                Column(
                    modifier = Modifier
                        .padding(dimen.grid2)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextField(
                        value = text,
                        onValueChange = { text = it },
                        label = { Text(title) },
                        singleLine = true
                    )
                    // onConfirm runs before onDismissRequest, so the caller already has the text
                    // when it removes the dialog.
                    WeatherButton(
                        modifier = Modifier.align(Alignment.End),
                        onClick = {
                            onConfirm(text)
                            onDismissRequest()
                        },
                        text = stringResource(R.string.global_ok)
                    )
                }
            }
        }
    }
}
