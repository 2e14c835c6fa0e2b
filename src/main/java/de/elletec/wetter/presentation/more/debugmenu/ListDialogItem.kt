/*
 * Holds a list dialog row's text and an optional image, null by default.
 */
package de.elletec.wetter.presentation.more.debugmenu

class ListDialogItem(val text: String, val image: String? = null)
