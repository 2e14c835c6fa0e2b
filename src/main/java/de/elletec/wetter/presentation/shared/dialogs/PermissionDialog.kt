/*
 * Shows a Material alert dialog with a title, a message and two bold text buttons sharing one row.
 * The negative button and any dismiss request both call onDismiss, and only the positive button
 * calls onOkClick.
 */
package de.elletec.wetter.presentation.shared.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun PermissionDialog(
    onDismiss: () -> Unit,
    onOkClick: () -> Unit,
    titleText: String,
    messageText: String,
    positiveButtonText: String,
    negativeButtonText: String,
    modifier: Modifier = Modifier
) {
    // The dialog stays on screen while this composable is composed; neither callback hides it, so
    // callers must stop showing it from onDismiss and onOkClick.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Both texts use weight(1f), splitting the row width evenly. Clickable comes
                // before padding, so the whole padded area takes taps.
                Text(
                    text = negativeButtonText, modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // This is the same callback as onDismissRequest, so callers cannot
                            // tell this tap from a back press or an outside tap.
                            onDismiss()
                        }
                        .padding(16.dp), fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = positiveButtonText, modifier = Modifier
                        .weight(1f)
                        .clickable {
                            onOkClick()
                        }
                        .padding(16.dp), fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        },
        modifier = modifier,
        title = { Text(text = titleText) },
        text = { Text(text = messageText) }

    )
}
