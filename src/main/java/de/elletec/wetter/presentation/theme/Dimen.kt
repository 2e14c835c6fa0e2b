package de.elletec.wetter.presentation.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing of the Compose screens: gridSpacingN is N dp, gridN is N steps of the 8 dp grid.
 */
object dimen {
    val grid1 = 8.dp
    val grid2 = 16.dp
    val gridSpacing4 = 4.dp
    val gridSpacing8 = 8.dp
    val gridSpacing16 = 16.dp
    val gridSpacing24 = 24.dp
    val gridSpacing32 = 32.dp
    val gridSpacing40 = 40.dp
    val gridSpacing48 = 48.dp
    val gridSpacing56 = 56.dp
    val gridSpacing80 = 80.dp
}
