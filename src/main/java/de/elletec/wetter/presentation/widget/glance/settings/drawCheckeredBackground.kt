/*
 * Adds a modifier that clips content to the theme shape default and paints a three-by-three grid
 * of alternating gray and white cells behind it. The cells are sized from the current draw area,
 * so the grid rescales on every draw.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.theme.default

fun Modifier.drawCheckeredBackground() = composed {
    this
        .clip(default)
        .drawBehind {
            // Each cell is a third of the width and a third of the height; for a 300 by 150 area,
            // cells are 100 by 50 and start at x 0, 100, 200 and y 0, 50, 100.
            val columnWidth = size.width / 3
            val columnSize = Size(columnWidth, size.height / 3)
            val rowHeight = size.height / 3
            val thirdRowHeight = rowHeight * 2
            val secondColumnWidth = columnWidth * 2

            // The top row runs gray, white, gray, and each following row flips the colors, so no
            // two neighboring cells match.
            drawRect(
                color = Color.Gray,
                topLeft = Offset.Zero,
                size = columnSize,
            )
            drawRect(
                color = Color.White,
                topLeft = Offset(columnWidth, 0f),
                size = columnSize,
            )
            drawRect(
                color = Color.Gray,
                topLeft = Offset(secondColumnWidth, 0f),
                size = columnSize,
            )

            // The middle row starts white, so the center cell is gray.
            drawRect(
                color = Color.White,
                topLeft = Offset(0f, rowHeight),
                size = columnSize,
            )
            drawRect(
                color = Color.Gray,
                topLeft = Offset(columnWidth, rowHeight),
                size = columnSize,
            )
            drawRect(
                color = Color.White,
                topLeft = Offset(secondColumnWidth, rowHeight),
                size = columnSize,
            )

            // The bottom row repeats the top row's colors, leaving gray in all four corners.
            drawRect(
                color = Color.Gray,
                topLeft = Offset(0f, thirdRowHeight),
                size = columnSize,
            )
            drawRect(
                color = Color.White,
                topLeft = Offset(columnWidth, thirdRowHeight),
                size = columnSize,
            )
            drawRect(
                color = Color.Gray,
                topLeft = Offset(secondColumnWidth, thirdRowHeight),
                size = columnSize,
            )
        }
}
