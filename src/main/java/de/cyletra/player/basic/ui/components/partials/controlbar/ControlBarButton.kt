/*
 * Supplies the two building blocks of the control bar: a white vector icon button with fixed icon
 * and touch sizes from PlayerUIConstants, and a full-width row that pushes one group of buttons to
 * each edge. Callers place ControlBarButton calls inside the two slots of ControlBarButtonRow.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.cyletra.player.basic.ui.components.PlayerUIConstants

/**
 * An icon button of the control bar: a [PlayerUIConstants.CONTROL_BAR_BUTTON_SIZE] icon in a
 * [PlayerUIConstants.CONTROL_BAR_BUTTON_SIZE_CONTAINER] touch area.
 */
@Composable
fun ControlBarButton(
    @DrawableRes id: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    // The touch area gets the container size appended to the caller's modifier, while the icon
    // inside gets its own smaller-named size.
    IconButton(onClick = onClick, modifier = modifier.size(PlayerUIConstants.CONTROL_BAR_BUTTON_SIZE_CONTAINER)) {
        // vectorResource loads id as a vector drawable, so id must name a vector, and the tint
        // forces white whatever the drawable's own colours are.
        Icon(
            imageVector = ImageVector.vectorResource(id),
            contentDescription = contentDescription,
            modifier = Modifier.size(PlayerUIConstants.CONTROL_BAR_BUTTON_SIZE),
            tint = Color.White,
        )
    }
}

/**
 * The control bar's button row: [leftButtons] at the start, [rightButtons] at the end.
 */
@Composable
fun ControlBarButtonRow(
    leftButtons: @Composable () -> Unit,
    rightButtons: @Composable () -> Unit = {},
) {
    // SpaceBetween with two children puts the left group at the start and the right group at the
    // end; with the default empty rightButtons the left group still stays at the start.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each group gets its own inner Row so its buttons sit side by side and centred
        // vertically.
        Row(verticalAlignment = Alignment.CenterVertically) { leftButtons() }
        Row(verticalAlignment = Alignment.CenterVertically) { rightButtons() }
    }
}
