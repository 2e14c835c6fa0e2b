/*
 * Shows a Material alert dialog with a caller-supplied title, message and two bold, equal-width
 * text buttons. The left text and any outside dismissal both report through onDismiss, and the
 * right text reports through onOkClick. The dialog holds no state of its own, so it stays on
 * screen for as long as the caller keeps composing it.
 */
package de.elletec.wetter.presentation.ui.composables.permissions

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
    modifier: Modifier = Modifier,
) {
    // onDismissRequest fires on back press or a tap outside, using the same callback as the
    // negative text.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each text has weight 1f, so each takes half the row. Because clickable comes
                // before padding, the 16dp padding is part of the touch area.
                Text(
                    text = negativeButtonText,
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            onDismiss()
                        }
                        .padding(16.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = positiveButtonText,
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Only this text calls onOkClick. It does not close the dialog itself.
                            onOkClick()
                        }
                        .padding(16.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        },
        modifier = modifier,
        title = { Text(text = titleText) },
        text = { Text(text = messageText) },
    )
}
