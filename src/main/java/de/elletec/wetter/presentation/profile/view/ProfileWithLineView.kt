package de.elletec.wetter.presentation.profile.view

import android.graphics.PointF
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.profile.model.ProfileWithLineUiModel
import de.elletec.wetter.presentation.shared.adapter.GridItem
import de.elletec.wetter.presentation.profile.model.ProfileWithLineUiModel.ProfileViewWithLineElement
import de.elletec.wetter.presentation.profile.model.ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBarSeparator
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.util.extensions.disableParentScrollOnDownTouch
import kotlin.math.max
import timber.log.Timber
import unnamed.SharedWetterDe

@Composable
internal fun ProfileWithLineView(uiModel: ProfileWithLineUiModel) {
    // firstSelectedItemIndex is read only on first composition. The selection survives
    // configuration changes and is not reset when uiModel changes.
    var selectedItemIndex by rememberSaveable { mutableStateOf<Int?>(uiModel.firstSelectedItemIndex) }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
    ) {
        ProfileWidgetLine(
            data = uiModel.data,
            selectedDayIndex = selectedItemIndex,
        ) { selectedItemIndex = it }

        // getOrNull covers an index beyond the current data. A separator index or a bar with no
        // values shows no grid.
        selectedItemIndex?.let { uiModel.data.getOrNull(it) }?.also {
            when (it) {
                is ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBar -> {
                    if (it.values.isNotEmpty()) {
                        ProfileGrid(
                            gridItems = it.values,
                            gridRowCount = it.gridRowCount,
                            modifier = Modifier.padding(horizontal = dimen.gridSpacing16)
                        )
                    }
                }
                else -> {}
            }
        }
    }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
internal fun ProfileWidgetLine(
    data: List<ProfileViewWithLineElement>,
    selectedDayIndex: Int?,
    onDaySelected: (Int) -> Unit,
) {
    // Keys are positions in the lazy list, matching LazyListItemInfo.index. Separators and bars
    // without an index are left out, so lookups for them return null.
    val profileValues = rememberSaveable(data) {
        data.mapIndexed { index, item ->
            index to (item as? ProfileViewWithLineElement.ProfileBar)?.index?.toFloat()
        }.filterNot { it.second == null }.toMap()
    }
    // Reading layoutInfo inside drawWithContent makes scrolling redraw the line without
    // recomposing.
    val lazyListState = rememberLazyListState()
    val view = LocalView.current
    val lineOffset = with(LocalDensity.current) { dimen.gridSpacing32.toPx() }
    val lineTopPadding = with(LocalDensity.current) { dimen.gridSpacing48.toPx() }
    val lineHeight = with(LocalDensity.current) { 6.dp.toPx() }
    val marginEnd = with(LocalDensity.current) { dimen.gridSpacing16.toPx() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .drawWithContent {
                // calculateLine throws when no bar is visible (first() on an empty list), and
                // getColorGradient can throw on colors. Any failure is logged and the line is
                // skipped for this frame.
                try {
                    // Arguments are positional: lineOffset (32 dp) becomes the top clamp and
                    // lineTopPadding (48 dp) becomes the bottom clamp for every point's y.
                    val indexPointList =
                        lazyListState.calculateLine(profileValues, lineOffset, lineTopPadding)

                    val connectionPoints =
                        indexPointList.calculateConnectionPointsForBezierCurve()
                    val conPoint1 = connectionPoints.first
                    val conPoint2 = connectionPoints.second

                    val edgePathOfLine = Path()

                    // cut out the separators from the line path
                    lazyListState.layoutInfo.visibleItemsInfo.forEach { item ->
                        if (item.contentType == "separator") {
                            // The offset is shifted by beforeContentPadding into the Box's
                            // coordinates, the same shift applied to the bar centers.
                            edgePathOfLine.addRect(
                                Rect(
                                    item.offset.toFloat() + lazyListState.layoutInfo.beforeContentPadding,
                                    0f,
                                    (item.offset + item.size).toFloat() + lazyListState.layoutInfo.beforeContentPadding,
                                    size.height
                                )
                            )
                        }
                    }

                    // remove the padding so the line will not display for items off composition
                    val cutOutBeforePadding = Rect(
                        left = -marginEnd,
                        top = 0f,
                        right = 0f,
                        bottom = size.height,
                    )
                    edgePathOfLine.addRect(cutOutBeforePadding)

                    // The rectangle reaches at least marginEnd past the right edge, and further
                    // when an added point lies beyond that, so no part of the line past the edge
                    // shows.
                    val cutOutEndPadding = Rect(
                        left = size.width,
                        top = 0f,
                        right = max(indexPointList.maxOf { it.x }, size.width + marginEnd),
                        bottom = size.height
                    )
                    edgePathOfLine.addRect(cutOutEndPadding)
                    // Content is drawn first so the line lies above the bars. This call is inside
                    // the try, so a failure in the steps above also leaves the row undrawn for
                    // that frame.
                    drawContent()
                    // Difference draws the line everywhere except the union of the rectangles, so
                    // it breaks over separators and stops at the padding edges.
                    clipPath(edgePathOfLine, clipOp = ClipOp.Difference) {
                        drawBezierCurve(
                            indexPointList,
                            conPoint1,
                            conPoint2,
                            lazyListState.layoutInfo.viewportSize.height,
                            lineHeight
                        )
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to calculate line in profile.")
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyRow(
                modifier = Modifier
                    .disableParentScrollOnDownTouch(view),
                state = lazyListState,
                contentPadding = PaddingValues(horizontal = dimen.gridSpacing16),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
            ) {
                // The draw code finds bars and separators only through these "bar" and "separator"
                // strings, so they must match the checks there.
                itemsIndexed(
                    data,
                    contentType = { _, item ->
                        when (item) {
                            is ProfileViewWithLineElement.ProfileBar -> "bar"
                            is ProfileViewWithLineElement.ProfileBarSeparator -> "separator"
                        }
                    },
                ) { index, profileElement ->
                    when (profileElement) {
                        is ProfileViewWithLineElement.ProfileBar -> {
                            // While nothing is selected, onDaySelected is null, so no bar can be
                            // selected.
                            ProfileBarWithHeartView(
                                label = profileElement.topText,
                                icon = profileElement.heartIcon,
                                isSelected = selectedDayIndex == index,
                                onClick = selectedDayIndex?.let { { onDaySelected(index) } },
                            )
                        }

                        is ProfileBarSeparator -> {
                            ProfileBarSeparatorView(
                                label = profileElement.text,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Calculates the line path for the profile line view
 *
 * The line data points are based on the start and the end of the center point from the bars.
 * For the first and last elements to have center points, additional elements are added.
 * In the list of x values, the next x value is the previous one + the size of the first/next bar.
 * In the list of profile values, the previous or next value is used for the added elements.
 * With this, a horizontal line is drawn over the first/last bar.
 *
 * @param values Map of (index in lazy list) -> (profile value)
 *
 */
private fun LazyListState.calculateLine(
    values: Map<Int, Float?>,
    lineTopPadding: Float,
    lineBottomPadding: Float,
): List<PointF> {
    val indexToValue: MutableList<Pair<Int, Float>> = mutableListOf()

    // Only bars carry points. Each x is the bar's center in Box coordinates: offset 40, width 50
    // and padding 16 give 81, with integer division on odd widths.
    val allBarItems = layoutInfo.visibleItemsInfo.filter { it.contentType == "bar" }

    // add all existing items between the first and last bar
    allBarItems.forEach { item ->
        indexToValue.add(
            (item.offset + item.size / 2 + layoutInfo.beforeContentPadding) to (values[item.index]
                ?: 0f)
        )
    }

    val firstItem = allBarItems.first()
    // For the list's first bar, a point at its left edge with the same value is prepended, so the
    // line runs flat over the bar's first half.
    if (firstItem.index == 0) {
        // it's the first bar, add an additional element on the screen edge
        indexToValue.add(
            0,
            (firstItem.offset + layoutInfo.beforeContentPadding) to indexToValue.first().second
        )
    } else {
        // add element for a bar partly displayed while scrolling to the left
        //    [padding1] bar bar bar [padding2]
        val isOnSeparator = layoutInfo.visibleItemsInfo.first().contentType == "separator"
        // This is the center of the off-screen bar to the left, taken as being as wide as the
        // first visible bar. For example, center 81, width 50 and spacing 8 give 23. If a 30 px
        // separator is the first visible item, another spacing and its width are subtracted,
        // giving -15.
        val xFirst =
            indexToValue.first().first - firstItem.size - layoutInfo.mainAxisItemSpacing - if (isOnSeparator) layoutInfo.mainAxisItemSpacing + layoutInfo.visibleItemsInfo.first().size else 0
        // The index skips the separator when one sits before the first bar. A missing entry
        // becomes 0f, which clamps to the bottom of the line area.
        val yFirst = values[firstItem.index - (if (isOnSeparator) 2 else 1)] ?: 0f
        indexToValue.add(0, xFirst to yFirst)
    }

    val lastItem = allBarItems.last()
    // This is the last index of the list, not a bar count. When the list ends with a separator,
    // the last bar never matches and the else branch runs.
    val barCount =
        layoutInfo.totalItemsCount - 1
    if (lastItem.index == barCount) {
        // it's the last bar, add an additional element on the screen edge
        indexToValue.add(
            indexToValue.lastIndex + 1,
            (lastItem.offset + lastItem.size + layoutInfo.afterContentPadding) to indexToValue.last().second
        )
    } else {
        // add element for a bar partly displayed while scrolling to the right
        val isOnSeparator = layoutInfo.visibleItemsInfo.last().contentType == "separator"
        val xLast = indexToValue.last().first + lastItem.size + layoutInfo.mainAxisItemSpacing +
                if (isOnSeparator) layoutInfo.mainAxisItemSpacing + layoutInfo.visibleItemsInfo.last().size else 0
        val yLast = values[lastItem.index + (if (isOnSeparator) 2 else 1)] ?: 0f
        indexToValue.add(indexToValue.lastIndex + 1, xLast to yLast)
    }

    val xValues = indexToValue.map { it.first }
    val yValues = indexToValue.map { it.second }

    return calculateIndexPointList(
        xValues,
        yValues,
        layoutInfo.viewportSize.height,
        lineTopPadding,
        lineBottomPadding
    )
}

/**
 * Calculates the points for the line in line chart
 *
 * x values are based on the value of horizontal center position of the bar
 *
 * @param xCoordinates List of x values
 * @param yCoordinates List of y values
 * @param measuredHeight Height of the lazy list
 *
 * @return Points to draw the line
 */
private fun calculateIndexPointList(
    xCoordinates: List<Int>,
    yCoordinates: List<Float>,
    measuredHeight: Int,
    lineTopPadding: Float,
    lineBottomPadding: Float,
): List<PointF> = yCoordinates.mapIndexed { index, yValue ->

    val xValue = xCoordinates[index]
    val yValueMin = 0f
    val yValueMax = 1f
    // Value 1 maps to the top and 0 to the bottom. With a 600 px height, 0.53 gives 282 px, which
    // is then clamped to [top, height - bottom]. coerceIn throws when the two paddings exceed the
    // height.
    val pointHeight = measuredHeight * (yValueMax - (yValueMax - yValueMin) * (yValue - yValueMin))

    PointF(
        xValue.toFloat(),
        pointHeight.coerceIn(
            lineTopPadding,
            measuredHeight - lineBottomPadding
        )
    )
}

/**
 * Calculates the connection points used to draw bezier curve between each point
 *
 * @return Pair with first the connection points at the height of the previous point and second
 * the connection points at the height of the next point
 */
private fun List<PointF>.calculateConnectionPointsForBezierCurve(): Pair<List<PointF>, List<PointF>> {
    val conPoint1 = mutableListOf<PointF>()
    val conPoint2 = mutableListOf<PointF>()
    // There is one pair of control points per segment, both at the segment's mid x. They sit at
    // the previous and the next point's height, so each curve leaves and arrives horizontally. The
    // result lists are one shorter than the points.
    for (i in 1 until size) {
        val prev = get(i - 1)
        val point = get(i)
        // calculate the connection point between two pairs of point by dividing the sum of x value by 2
        // then add corresponding point y values with it
        // e.g. coordinate1(x1,y1),coordinate2(x2,y2) --> conPoint1(x1+x2/2 , y1), conPoint2(x1+x2/2 , y2)
        conPoint1.add(PointF((point.x + prev.x) / 2f, prev.y))
        conPoint2.add(PointF((point.x + prev.x) / 2f, point.y))
    }
    return conPoint1 to conPoint2
}

@Throws(Exception::class)
private fun DrawScope.drawBezierCurve(
    points: List<PointF>,
    conPoint1: List<PointF>,
    conPoint2: List<PointF>,
    measuredHeight: Int,
    lineHeight: Float
) {
    val path = Path()

    // Nothing is drawn with fewer than two points, because the control lists are then empty.
    if (points.isEmpty() || conPoint1.isEmpty() || conPoint2.isEmpty()) {
        return
    }

    path.reset()
    path.moveTo(points.first().x, points.first().y)

    for (i in 1 until points.size) {
        val prev = i - 1
        path.cubicTo(
            conPoint1[prev].x,
            conPoint1[prev].y,
            conPoint2[prev].x,
            conPoint2[prev].y,
            points[i].x,
            points[i].y
        )
    }

    drawPath(
        path = path,
        brush = getColorGradient(measuredHeight),
        style = Stroke(width = lineHeight),
    )
}

@Throws(Exception::class)
private fun getColorGradient(measuredHeight: Int): Brush {
    // Each color is paired by position with a stop. More than four colors throws on the stop
    // array, and parseColor throws on an unparseable string.
    val profileColors = SharedWetterDe.profile.getProfileColorsAsList(0.0, 1.0)
    val gradientStopPositions = floatArrayOf(
        0f, .6f, .7f, 1f
    )
    // The gradient ends at height / 1.3 (600 gives about 462 px), and the last color continues
    // below that.
    return Brush.verticalGradient(
        colorStops = profileColors.mapIndexed { index, color ->
            gradientStopPositions[index] to Color(android.graphics.Color.parseColor(color))
        }.toTypedArray(),
        startY = 0f,
        endY = measuredHeight / 1.3f
    )
}

// region Previews
@Preview(name = "Profile with Line", group = "New design")
@Composable
private fun ProfileWithLineViewPreview() = WeatherAppTheme {
    ProfileWithLineView(
        uiModel = ProfileWithLineUiModel(
            data = listOf(
                ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBarSeparator(text = "Night"),
                ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBar(
                    topText = "6",
                    values = listOf(GridItem("Sichtweite", "54 km")),
                    gridRowCount = 3,
                    heartIcon = R.drawable.ic_heart_half_full,
                    index = 3.0,
                ),
                ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBarSeparator(text = "Day"),
                ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBar(
                    topText = "6",
                    values = listOf(GridItem("Sichtweite", "88 km")),
                    gridRowCount = 4,
                    heartIcon = R.drawable.ic_heart_half_full,
                    index = 5.0,
                ),
            ),
            firstSelectedItemIndex = 1,
        ),
    )
}
// endregion
