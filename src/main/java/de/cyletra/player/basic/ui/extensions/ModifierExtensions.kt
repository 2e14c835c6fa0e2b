package de.cyletra.player.basic.ui.extensions

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/** Get the y position of the element in root. */
@Composable
fun Modifier.getPositionY(positionY: (Float) -> Unit): Modifier = onPlaced {
    positionY(it.positionInRoot().y)
}

/**
 * Positions the element above the given [threshold] if its bottom would be below it.
 *
 * This also considers the element's height to avoid the element disappearing.
 */
@Composable
fun Modifier.positionAbove(threshold: Float): Modifier {
    // Starts at 0f, so no offset is applied before the first placement. Kept across
    // recompositions.
    var elementBottom by remember { mutableFloatStateOf(0f) }
    return onPlaced { elementBottom = it.positionInRoot().y + it.size.height }
        .offset {
            // Threshold 500f and bottom 530f give IntOffset(0, -34), which lifts the element by
            // the overlap plus 4px.
            if (threshold < elementBottom) {
                // Position the element above the threshold, and subtract 4px as additional padding to make it look nicer
                IntOffset(0, -4 - (elementBottom - threshold).roundToInt())
            } else {
                IntOffset.Zero
            }
        }
}
