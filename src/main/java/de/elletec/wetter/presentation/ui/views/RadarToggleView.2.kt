/*
 * Draws a pill-shaped row of text tabs with a highlight pill behind the selected tab that slides
 * and resizes when the selection changes. Each tab reports its measured width into a shared state
 * list. The highlight takes its offset from the summed widths of the tabs before the selected one
 * and its width from the selected tab, and both values are animated. Tapping a different tab calls
 * the callback and then moves the selection.
 */
package de.elletec.wetter.presentation.ui.views

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

@Composable
fun RadarToggleView(
    tabs: List<String>,
    onItemSelected: ((Int, String)->Unit)?,
    modifier: Modifier = Modifier
) {

    val density = LocalDensity.current
    // Starts at the first tab, and the callback is not invoked for this initial selection.
    var selectedIndex by remember { mutableStateOf(0) }
    // Holds the Row's measured size, which gives the highlight its height; it is zero until the
    // first measurement, so the highlight has no height on the first frame.
    var contentSize by remember { mutableStateOf(DpSize.Zero) }

    // Widths of the tabs in tab order, filled in by each Text's onSizeChanged.
    val childrenWidths = remember { mutableStateListOf<Dp>() }

    // Falls back to 0.dp while the selected tab is still unmeasured, so the highlight animates up
    // from zero width once the real width arrives.
    val selectedWidth by animateDpAsState(childrenWidths.getOrElse(selectedIndex) { 0.dp })
    // Sums the widths of the tabs before the selected one. For widths 60dp and 120dp with
    // selectedIndex 1, the result is 60dp.
    val leadingWidth by remember(selectedIndex, childrenWidths) {
        mutableStateOf(
            if (childrenWidths.isNotEmpty()) {
                with(density) {
                    childrenWidths.take(selectedIndex).fold(0.dp) { sum, child ->
                        sum + child
                    }
                }
            } else {
                0.dp
            }
        )
    }.let {
        // Animating the computed offset makes the highlight slide instead of jumping.
        animateDpAsState(it.value)
    }

    val leadingSpacing = 10.dp

    Box(
        modifier = modifier
            .shadow()
            .clip(CircleShape)
            .background(color = MaterialTheme.colors.surface)
            .wrapContentSize(unbounded = true),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared before the Row so it is drawn behind the text. Its width adds leadingSpacing,
        // and the Row is padded by half of that, so the highlight reaches 5dp past each side of
        // the selected text. With widths 60dp and 120dp and the second tab selected, the highlight
        // spans 60dp to 190dp and the text spans 65dp to 185dp.
        Box(
            modifier = Modifier
                .height(contentSize.height)
                .width(selectedWidth + leadingSpacing)
                .offset(x = leadingWidth, y = 0.dp)
                .padding(2.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colors.primary)

        )

        Row(
            modifier = Modifier
                .padding(horizontal = leadingSpacing / 2f, vertical = 0.dp)
                .onSizeChanged { contentSize = with(density) { it.toSize().toDpSize() } },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            tabs.forEachIndexed { index, title ->

                Text(
                    title,
                    modifier = Modifier
                        .onSizeChanged { size ->
                            val width = with(density) { size.width.toDp() }
                            // replace a known width instead of shifting the following entries
                            if (index < childrenWidths.size) childrenWidths[index] = width else childrenWidths.add(index, width)
                        }
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = {
                                if (selectedIndex != index){
                                    // The callback gets the index and title before the state
                                    // changes; tapping the already selected tab does nothing.
                                    onItemSelected?.invoke(index, tabs[index])
                                    selectedIndex = index
                                }
                            }
                        ).padding(
                            vertical = 12.dp,
                            horizontal = 16.dp
                        ),
                    style = MaterialTheme.typography.body2.copy(
                        color = if (selectedIndex != index) MaterialTheme.colors.onSurface.copy(alpha = 0.4f) else MaterialTheme.colors.onPrimary
                    )
                )

            }

        }
    }

}

/**
 * Draws a soft shadow under a rounded rectangle that covers the whole element. It is applied
 * before clip, so the shadow is not cut off by the circle shape.
 */
private fun Modifier.shadow(
    borderRadius: Dp = 24.dp,
    shadowRadius: Dp = 8.dp,
    offsetY: Dp = 2.dp,
    offsetX: Dp = 0.dp
) = then(
    Modifier.drawBehind {
        drawIntoCanvas {
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()
            // A fully transparent fill means only the shadow layer shows.
            frameworkPaint.color = DefaultShadowColor.copy(alpha = 0f).toArgb()
            // Blur radius, x and y offsets, and a 20% alpha shadow color, all converted to pixels
            // with the draw scope's density.
            frameworkPaint.setShadowLayer(
                shadowRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                DefaultShadowColor.copy(alpha = 0.2f).toArgb()
            )
            it.drawRoundRect(
                left = 0f, top = 0f,
                right = size.width,
                bottom = size.height,
                radiusX = borderRadius.toPx(),
                radiusY = borderRadius.toPx(),
                paint
            )
        }

    }
)


/**
 * Preview with two tabs and no selection callback.
 */
@Composable
@Preview
private fun PreviewToggleView() {

    RadarToggleView(
        tabs = listOf("Jetzt","48 h Prognose"),
        onItemSelected = null
    )

}
