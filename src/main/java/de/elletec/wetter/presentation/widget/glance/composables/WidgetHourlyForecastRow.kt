/*
 * Renders a row of hourly forecast cells for a Glance app widget, followed by one trailing cell
 * that shows a "more" icon. Each hourly cell is clickable and launches an activity through an
 * intent built by GlanceWidgetActions, which carries the widget id, location key, widget type and
 * the tapped hour's timeText. Every cell is drawn by HourlyForecastContainer: a rounded,
 * translucent background with an optional rain-amount fill that rises from the bottom.
 * PartiallyFilledBackground builds that fill from equally weighted boxes.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.model.HourlyWidgetUiModel

@Composable
fun WidgetHourlyForecastRow(
    modifier: GlanceModifier = GlanceModifier,
    hourlyDataList: List<HourlyWidgetUiModel>,
    foregroundColor: Color,
    appWidgetId: Int,
    locationKeyDbValue: String,
    widgetType: GlanceWidgetType,
) {
    Row(modifier = modifier.fillMaxWidth()) {
        // Each entry becomes one equally weighted cell. Together with the trailing cell, n hours
        // give n+1 equal-width cells. An empty list leaves only the "more" cell filling the row.
        hourlyDataList.forEach { hourlyData ->
            val context = LocalContext.current
            Box(
                modifier = GlanceModifier
                    .height(100.dp)
                    .defaultWeight()
                    .padding(horizontal = 2.dp)
                    .clickable(
                        onClick = actionStartActivity(
                            GlanceWidgetActions.getWidgetActionIntent(
                                context = context,
                                appWidgetId = appWidgetId,
                                locationKeyDbValue = locationKeyDbValue,
                                widgetType = widgetType,
                                clickAction = WidgetClickActions.WidgetHourClick(hourlyData.timeText)
                            )
                        )
                    )
            ) {
                HourlyForecastItem(
                    hourlyData = hourlyData,
                    foregroundColor = foregroundColor,
                )
            }
        }
        // The trailing cell has the same height, weight and padding as the hour cells but no click
        // modifier. Its container gets no filledFraction, so it shows no rain fill.
        Box(
            modifier = GlanceModifier.height(100.dp)
                .defaultWeight()
                .padding(horizontal = 2.dp),
        ) {
            HourlyForecastContainer(
                color = foregroundColor,
            ) {
                Image(
                    provider = ImageProvider(R.drawable.ic_more),
                    contentDescription = null,
                    modifier = GlanceModifier.size(40.dp),
                    colorFilter = ColorFilter.tint(
                        ColorProvider(
                            day = foregroundColor,
                            night = foregroundColor
                        )
                    )
                )
            }
        }
    }
}

@Composable
private fun HourlyForecastItem(
    hourlyData: HourlyWidgetUiModel,
    foregroundColor: Color,
) {
    // rainAmountBarHeight is used as the fraction of the cell height covered by the rain fill.
    HourlyForecastContainer(
        color = foregroundColor,
        filledFraction = hourlyData.rainAmountBarHeight,
    ) {
        Column(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This weighted box and the one below split the height left over by the fixed 44dp
            // icon. The time and degree texts sit centered above and below the icon.
            Box(
                modifier = GlanceModifier.defaultWeight(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = hourlyData.timeText,
                    style = TextStyle.Medium.label.toGlance(foregroundColor),
                    maxLines = 1,
                )
            }

            Image(
                modifier = GlanceModifier.size(44.dp),
                provider = ImageProvider(with(MappingUtils) { LocalContext.current.getDrawableResource(hourlyData.icon) }),
                contentDescription = null,
            )

            Box(
                modifier = GlanceModifier.defaultWeight(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = hourlyData.degreeText,
                    style = TextStyle.Medium.label.toGlance(foregroundColor),
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun HourlyForecastContainer(
    modifier: GlanceModifier = GlanceModifier,
    color: Color,
    filledFraction: Float = 0f,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .cornerRadius(4.dp)
            .background(
                color.copy(alpha = 0.33f)
            ),
        contentAlignment = Alignment.Center
    ) {
        // With the default of 0f, no fill layer is composed at all.
        if (filledFraction > 0f) {
            // The fill is drawn on top of the container's own translucent background, so the
            // filled part looks more opaque than the rest of the cell.
            PartiallyFilledBackground(
                filledFraction = filledFraction,
                color = color
            )
        }
        // The content is composed after the fill, so the texts and icon are drawn over it.
        content()
    }
}

@Composable
private fun PartiallyFilledBackground(
    filledFraction: Float,
    color: Color,
) {
    // toInt truncates, so a fraction below 0.01 yields no colored boxes, and 0.379 yields 37.
    val coloredBoxes = (100 * filledFraction).toInt()
    val transparentBoxes = 100 - coloredBoxes

    val coloredBoxesTensDigit = coloredBoxes / 10
    val coloredBoxesOnesDigit = coloredBoxes % 10

    val transparentBoxesTensDigit = transparentBoxes / 10
    val transparentBoxesOnesDigit = transparentBoxes % 10

    // The fill height is approximated with equally weighted boxes: tens digits as top-level slots,
    // ones digits inside one nested slot between the transparent and the colored part.
    Box() {
        Column(modifier = GlanceModifier.fillMaxSize()) {
            repeat(transparentBoxesTensDigit) {
                Box(
                    modifier = GlanceModifier.defaultWeight().fillMaxWidth()
                        .background(Color.Transparent)
                ) {}
            }
            // The nested slot is needed only when the ones digits are non-zero. In that case the
            // two tens digits sum to 9, because the ones digits sum to 10. For 40 colored boxes,
            // the tens digits are 4 and 6, which sum to 10, so the slot is skipped.
            if (coloredBoxesTensDigit + transparentBoxesTensDigit < 10) {
                // This slot takes one tenth of the height, like each top-level box. Its ones-digit
                // boxes each take a tenth of it. For 0.37: 6 transparent slots sit above, 3
                // transparent and 7 colored sub-boxes fill this slot, and 3 colored slots sit
                // below. The colored part is 30/100 + 7/100 = 37% of the height, measured from the
                // bottom.
                Column(modifier = GlanceModifier.fillMaxSize().defaultWeight()) {
                    repeat(transparentBoxesOnesDigit) {
                        Box(
                            modifier = GlanceModifier.defaultWeight().fillMaxWidth()
                                .background(Color.Transparent)
                        ) {}
                    }
                    repeat(coloredBoxesOnesDigit) {
                        Box(
                            modifier = GlanceModifier.defaultWeight().fillMaxWidth()
                                .background(color.copy(alpha = 0.33f))
                        ) {}
                    }
                }
            }

            // The colored tens come last in the column, so the fill grows upward from the bottom
            // edge.
            repeat(coloredBoxesTensDigit) {
                Box(
                    modifier = GlanceModifier.defaultWeight().fillMaxWidth()
                        .background(color.copy(alpha = 0.33f))
                ) {}
            }
        }
    }
}
