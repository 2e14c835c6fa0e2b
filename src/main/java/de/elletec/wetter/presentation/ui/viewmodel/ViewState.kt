/*
 * Holds one player configuration output as the whole view state.
 */
package de.elletec.wetter.presentation.ui.viewmodel

data class ViewState(
    val playerConfig: PlayerConfigOutput,
)
