/*
 * Models a text prompt dialog as closed, or shown with a title and a submit callback.
 */
package de.elletec.wetter.presentation.more.debugmenu

sealed class TextPromptDialogState {
    data object CLOSED : TextPromptDialogState()

    class SHOWN(val title: String, val onSubmitAction: (String) -> Unit) : TextPromptDialogState()
}
