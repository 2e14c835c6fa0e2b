/*
 * Stores a composable lambda rendering TextPromptDialog with a fixed title and confirm and dismiss
 * callbacks that do nothing.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.runtime.Composable

object ComposableSingletonsDebugTextPromtDialog {
    internal val textPromptDialogPreview: @Composable () -> Unit = {
        TextPromptDialog(
            title = "Enter Article ID",
            onDismissRequest = {},
            onConfirm = {},
        )
    }
}
