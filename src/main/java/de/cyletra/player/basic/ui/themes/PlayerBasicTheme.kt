package de.cyletra.player.basic.ui.themes

/**
 * The theme wrapper for the Player Basic UI
 *
 * @property isAudio (Optional) If this layout is used for audio playback. Defaults to false.
 * @property isDarkMode (Optional) If the Composition provides dark or light colors. Defaults to
 * false.
 */
data class PlayerBasicTheme(
    val isAudio: Boolean = false,
    var isDarkMode: Boolean = false,
)
