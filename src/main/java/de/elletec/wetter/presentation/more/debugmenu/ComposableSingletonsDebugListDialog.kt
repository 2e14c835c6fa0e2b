/*
 * Stores a composable lambda rendering DebugListDialog with three fixed text items and a dismiss
 * handler that does nothing.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.runtime.Composable

object ComposableSingletonsDebugListDialog {
    internal val listDialogPreview: @Composable () -> Unit = {
        DebugListDialog(
            itemList = listOf("item1", "item2", "item3").map { ListDialogItem(text = it) },
            onDismiss = {},
        )
    }
}
