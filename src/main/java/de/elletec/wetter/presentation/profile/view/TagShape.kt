package de.elletec.wetter.presentation.profile.view

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Tag outline: a rounded body with a needle below it. The needle takes tipSize from the bottom of
 * the bounds, so the height must exceed tipSize.
 */
class TagShape(
    private val cornerRadius: Dp,
    private val tipSize: Dp,
    private val tipCornerRadius: Dp = 0.dp
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Path coordinates are in pixels, so every Dp is converted with the given density.
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }
        val tipSizePx = with(density) { tipSize.toPx() }
        val tipCornerRadiusPx = with(density) { tipCornerRadius.toPx() }

        val path = Path().apply {

            // Rounded body of the tag, leaving room for the needle at the bottom
            addRoundRect(
                RoundRect(
                    left = 0f,
                    top = 0f,
                    right = size.width,
                    bottom = size.height - tipSizePx,
                    cornerRadius = CornerRadius(cornerRadiusPx)
                )
            )

            // Draw the needle-like shape at the bottom
            // Start from one of the bottom corners of the rectangle
            moveTo(0f + cornerRadiusPx/2, size.height - tipSizePx - cornerRadiusPx/6)
            // Draw line to the tip of the needle
            lineTo(size.width/2 - tipCornerRadiusPx, size.height-tipCornerRadiusPx/2)
            // Draw the curve at the tip of the needle
            quadraticTo(size.width / 2, size.height ,
                size.width/2 + tipCornerRadiusPx, size.height-tipCornerRadiusPx/2)

            // Draw line to the other bottom corner of the rectangle
            lineTo(size.width - cornerRadiusPx/2, size.height - tipSizePx - cornerRadiusPx/6)

            // Close the path
            close()
        }

        // Generic because the outline is neither a plain rect nor a rounded rect.
        return Outline.Generic(path)
    }
}
