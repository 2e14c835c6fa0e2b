/*
 * Sealed base for dropdown entries, each exposing the text shown for it.
 */
package de.cyletra.player.basic.ui.data

sealed interface ControlBarDropdownItem {
    val text: String
}
