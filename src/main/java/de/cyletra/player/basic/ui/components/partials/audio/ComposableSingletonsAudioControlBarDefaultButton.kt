package de.cyletra.player.basic.ui.components.partials.audio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedAutonomousButton

// Default content of the audio control bar button row: the playback speed button.
internal val audioControlBarDefaultButtonContent: @Composable RowScope.() -> Unit = {
    ControlBarPlaybackSpeedAutonomousButton()
}
