/*
 * Shows a pill-shaped segmented toggle whose highlighted capsule slides under the chosen label.
 * The composable measures each label, stores the widths, and animates the capsule's x offset and
 * width toward the selected one. The FrameLayout subclass of the same name wraps the composable in
 * a ComposeView for XML layouts: init shows an empty list, and setTabs later swaps in the real
 * labels and callback. The selected index lives only inside the composition and changes only
 * through clicks.
 */
package de.elletec.wetter.presentation.radar.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.core.view.get
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme

@Composable
fun RadarToggleView(
    list: List<String>,
    onItemSelected: ((Int, String) -> Unit)?,
    modifier: Modifier = Modifier
) {
    val margin = 10.dp
    val density = LocalDensity.current
    // Starts at 0, so the first label is highlighted before any click and before any callback
    // fires.
    val selected = remember {
        mutableIntStateOf(0)
    }

    val size = remember {
        mutableStateOf(DpSize.Zero)
    }

    // Filled by each label's onSizeChanged. Because that modifier comes before the label's
    // padding, each entry includes the 16dp padding on both sides.
    val widthList = remember {
        mutableStateListOf<Dp>()
    }
    // Before the labels are measured the list is empty, so the capsule targets 0dp and grows to
    // its real width once the widths arrive.
    val targetWidth = widthList.getOrNull(selected.intValue) ?: 0.dp
    val width = animateDpAsState(targetWidth)

    // sum of the widths of all items before the selected one
    val offset = remember(selected.intValue) {
        // Keyed on the selected index, so the sum is rebuilt when the selection changes. With
        // widths [80dp, 130dp] and index 1, the offset is 80dp; with index 0 it is always 0dp.
        mutableStateOf(
            widthList.takeIf { !it.isEmpty() }
                ?.run {
                    this.take(selected.intValue).fold(0.dp) { acc, dp ->
                        acc + dp
                    }
                } ?: 0.dp
        )
    }.value
    val selectedPosition = animateDpAsState(offset)

    // The shadow is drawn before the clip, so it can spread outside the circular clip. The
    // selection box adds margin to the label width because the row pads margin/2 on each side. The
    // capsule therefore reaches 5dp past each side of its label, and its own 4dp inset leaves 1dp.
    Box(
        modifier = modifier
            .shadow()
            .clip(CircleShape)
            .background(MaterialTheme.colors.surface)
            .wrapContentSize(unbounded = true),
        contentAlignment = Alignment.TopStart
    ) {
        // selection
        Box(
            modifier = Modifier
                .height(size.value.height)
                .width(width.value + margin)

                .offset(x = selectedPosition.value)
                .padding(4.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colors.primary)
        )

        // items
        Row(
            modifier = Modifier
                .padding(horizontal = margin / 2)
                .onSizeChanged {
                    // The row's measured size gives the capsule its height, so the capsule matches
                    // the labels' height after the first layout.
                    size.value = with(density) {
                        it.toSize().toDpSize()
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            list.forEachIndexed { index, s ->
                val textColor = if (selected.intValue != index) MaterialTheme.colors.onSurface else MaterialTheme.colors.onPrimary
                Text(
                    text = s,
                    modifier = Modifier
                        .onSizeChanged {
                            val w = with(density) { it.width.toDp() }
                            // On a re-measure the width is replaced in place; on the first measure
                            // of a label it is appended at its index.
                            if (index < widthList.size) widthList[index] = w else widthList.add(index, w)
                        }
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                        ) {
                            // Clicking the label that is already selected does nothing. Otherwise
                            // the callback receives the old state's index and label before the
                            // selection moves.
                            if (selected.intValue != index) {
                                onItemSelected?.invoke(index, list[index])
                                selected.intValue = index
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    style = TextStyle.Regular.bodyM.copy(color = textColor)
                )
            }
        }
    }
}

/**
 * Draws a soft drop shadow behind the content. The round rect spans the whole element with a 24dp
 * corner radius by default.
 */
private fun Modifier.shadow(
    borderRadius: Dp = 24.dp,
    shadowRadius: Dp = 8.dp,
    offsetY: Dp = 2.dp,
    offsetX: Dp = 0.dp
): Modifier = this.then(
    Modifier.drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()
            // The fill is fully transparent, so only the 20% alpha shadow layer, blurred by
            // shadowRadius and shifted by the offsets, is visible.
            frameworkPaint.color = DefaultShadowColor.copy(alpha = 0.0f).toArgb()
            frameworkPaint.setShadowLayer(
                shadowRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                DefaultShadowColor.copy(alpha = 0.20f).toArgb()
            )
            canvas.drawRoundRect(
                0f,
                0f,
                this.size.width,
                this.size.height,
                borderRadius.toPx(),
                borderRadius.toPx(),
                paint
            )
        }
    }
)

/**
 * Animates the view's absolute Y from its current value to offset over 300 ms. Offset is a target
 * position, not a delta.
 */
fun RadarToggleView.animateY(offset: Float) {
    val animator = ObjectAnimator.ofFloat(this, View.Y, y, offset)
    animator.setDuration(300)
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.start()
}

@PreviewScreenSizes
@Composable
private fun PreviewToggleView() {
    RadarToggleView(list = listOf("Jetzt", "48 h Prognose"), onItemSelected = null)
}

/**
 * Hosts the composable so it can be placed in classic view layouts. Every constructor adds the
 * ComposeView child through init.
 */
class RadarToggleView : FrameLayout {

    constructor(context: Context): super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Relies on child 0 being the ComposeView added in init. If that child is some other view, the
     * safe cast yields null and the call does nothing. The new content is wrapped in the app theme
     * and padded by 16dp.
     */
    fun setTabs(tabs: List<String>, onItemSelected: ((Int, String) -> Unit)? = null) {
        (this[0] as? ComposeView)?.setContent {
            WeatherAppTheme {
                RadarToggleView(
                    list = tabs,
                    onItemSelected = onItemSelected,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }

    /**
     * Passes the same attrs and style to the ComposeView it creates, then shows an empty toggle
     * until setTabs supplies labels.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        addView(
            ComposeView(context, attrs, defStyleAttr).apply {
                // Keeps the composition alive across detach and reattach, and disposes it only
                // when the view tree's lifecycle is destroyed.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    RadarToggleView(listOf(), null)
                }
            }
        )
    }

}
