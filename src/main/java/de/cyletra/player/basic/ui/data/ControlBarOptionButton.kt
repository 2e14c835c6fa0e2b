/*
 * Closed set of option buttons a control bar can show, each a singleton data object.
 */
package de.cyletra.player.basic.ui.data

sealed interface ControlBarOptionButton {
    data object PlaybackSpeed : ControlBarOptionButton
    data object Subtitles : ControlBarOptionButton
    data object Fullscreen : ControlBarOptionButton
    data object Share : ControlBarOptionButton
}
