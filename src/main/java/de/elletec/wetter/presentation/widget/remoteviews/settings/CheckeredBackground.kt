/*
 * Provides a modifier that clips its content to the theme's default shape and paints a fixed
 * pattern of nine equal tiles behind it. Tile sizes come from the current draw area on each draw
 * pass, so the pattern stretches with the element instead of keeping a fixed tile size.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.theme.default

// Draws a 3x3 checkerboard of alternating gray and white tiles behind the content.
fun Modifier.drawCheckeredBackground(): Modifier = composed {
    // Clip comes before drawBehind, so the tiles are cut to the shape too; swapping the two would
    // let square tile corners show outside rounded edges.
    this
        .clip(default)
        .drawBehind {
            // Tiles are float fractions of the area, e.g. a 90x60 element gives 30x20 tiles, with
            // the last column starting at x=60.
            val widthOfOneTile = size.width / 3
            val heightOfOneTile = size.height / 3

            // With no topLeft the rect starts at the origin. A tile is gray when its row plus
            // column is even, so corners and centre are gray and edge tiles white.
            drawRect(
                color = Color.Gray,
                size = Size(widthOfOneTile, heightOfOneTile)
            )
            drawRect(
                color = Color.White,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(widthOfOneTile, 0f),
            )
            drawRect(
                color = Color.Gray,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(2 * widthOfOneTile, 0f),
            )
            drawRect(
                color = Color.White,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(0f, heightOfOneTile),
            )
            drawRect(
                color = Color.Gray,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(widthOfOneTile, heightOfOneTile),
            )
            drawRect(
                color = Color.White,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(2 * widthOfOneTile, heightOfOneTile),
            )
            // The bottom row starts at twice the tile height, e.g. y=40 for a 60-high element.
            drawRect(
                color = Color.Gray,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(0f, 2 * heightOfOneTile),
            )
            drawRect(
                color = Color.White,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(widthOfOneTile, 2 * heightOfOneTile),
            )
            drawRect(
                color = Color.Gray,
                size = Size(widthOfOneTile, heightOfOneTile),
                topLeft = Offset(2 * widthOfOneTile, 2 * heightOfOneTile),
            )
        }
}
