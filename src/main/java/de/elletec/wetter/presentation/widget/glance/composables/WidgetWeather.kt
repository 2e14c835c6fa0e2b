/*
 * Glance composables that draw weather data inside home-screen app widgets. WidgetWeatherOverview
 * builds a full-width row of current temperatures, a large symbol, precipitation and min/max
 * values, while WidgetMiniDayBox builds a compact, clickable tile for a single day. Both reuse the
 * same private building blocks, and each block takes a mini flag that switches it to smaller sizes
 * and text styles. Every color comes from the caller's foregroundColor, with lowered alpha for
 * secondary text and the tile background. Drawables are resolved through MappingUtils against
 * LocalContext, so these functions only work inside a Glance composition.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.Text
import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.roundToIntDegreeString
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import kotlin.math.roundToInt

/**
 * Maps iconName to a drawable resource id via the MappingUtils context extension, then draws it at
 * a fixed square size of 36dp in mini mode or 70dp otherwise. The null contentDescription makes
 * the icon decorative for accessibility.
 */
@Composable
fun WidgetWeatherSymbol(modifier: GlanceModifier = GlanceModifier, iconName: String, mini: Boolean = false) {
    Image(
        modifier = modifier.size(if (mini) 36.dp else 70.dp),
        provider = ImageProvider(
            resId = with(MappingUtils) { LocalContext.current.getDrawableResource(iconName) }
        ),
        contentDescription = null,
    )
}

/**
 * Shows the rounded current temperature in a large display style. It adds a second, smaller line
 * only when an apparent temperature is supplied.
 */
@Composable
fun WidgetCurrentTemperatures(
    modifier: GlanceModifier = GlanceModifier,
    foregroundColor: Color,
    currentTemperature: Double?,
    apparentTemperature: Double? = null,
) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = currentTemperature.roundToIntDegreeString(),
            style = TextStyle.Medium.displayXL.toGlance(foregroundColor),
            maxLines = 1,
        )
        // A null apparent temperature omits the line entirely instead of showing a placeholder. A
        // value is rounded, inserted into a localized string resource, and drawn at half opacity
        // so it reads as secondary to the main value.
        if (apparentTemperature != null) {
            Text(
                text = LocalContext.current.getString(
                    R.string.widget_global_apparent_temperature,
                    apparentTemperature.roundToIntDegreeString(),
                ),
                style = TextStyle.Regular.label.toGlance(foregroundColor.copy(alpha = 0.5f)),
                maxLines = 1,
            )
        }
    }
}

/**
 * Builds a column with a rain icon picked from the precipitation amount above a percentage for the
 * chance of precipitation.
 */
@Composable
private fun WidgetPrecipitation(
    foregroundColor: Color,
    precipitationAmount: Double?,
    precipitationChance: Double?,
    mini: Boolean = false,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Mini mode forces a 20dp icon, while the full layout uses wrapContentSize, so the icon
        // keeps the drawable's own size.
        Image(
            modifier = if (mini) GlanceModifier.size(20.dp) else GlanceModifier.wrapContentSize(),
            provider = ImageProvider(
                resId = with(MappingUtils) { LocalContext.current.getDrawableResource(getRainAmountIcon(precipitationAmount)) },
            ),
            contentDescription = null,
        )
        // The chance is rounded to a whole number, so 42.6 becomes "43%". A null chance becomes
        // "-%", which keeps the percent sign and the column width stable.
        Text(
            text = "${precipitationChance?.roundToInt()?.toString() ?: "-"}%",
            style = if (mini) TextStyle.Regular.caption.toGlance(foregroundColor) else TextStyle.Regular.label.toGlance(foregroundColor),
            maxLines = 1,
        )
    }
}

/**
 * Places the maximum above the minimum, right-aligned, and formats both with the same
 * nullable-aware degree formatter used for the current temperature.
 */
@Composable
private fun WidgetMinMaxTemperatures(
    foregroundColor: Color,
    tMin: Double?,
    tMax: Double?,
    mini: Boolean = false,
) {
    Column(horizontalAlignment = Alignment.End) {
        Text(
            text = tMax.roundToIntDegreeString(),
            style = if (mini) TextStyle.Regular.bodyM.toGlance(foregroundColor) else TextStyle.Medium.displayM.toGlance(foregroundColor),
            maxLines = 1,
        )
        Text(
            text = tMin.roundToIntDegreeString(),
            style = if (mini) TextStyle.Regular.caption.toGlance(foregroundColor) else TextStyle.Regular.label.toGlance(foregroundColor),
            maxLines = 1,
        )
    }
}

/**
 * Draws one full-width row of current conditions for the large widget layout.
 */
@Composable
fun WidgetWeatherOverview(
    modifier: GlanceModifier = GlanceModifier,
    foregroundColor: Color,
    temperature: Double?,
    apparentTemperature: Double? = null,
    iconName: String,
    precipitationAmount: Double?,
    precipitationChance: Double?,
    tMax: Double?,
    tMin: Double?,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both side rows use defaultWeight, so they split the remaining width equally around the
        // fixed-width symbol, which keeps the icon horizontally centered whatever the text lengths
        // are.
        Row(
            modifier = GlanceModifier.defaultWeight(),
            verticalAlignment = Alignment.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WidgetCurrentTemperatures(
                foregroundColor = foregroundColor,
                currentTemperature = temperature,
                apparentTemperature = apparentTemperature,
            )
        }
        WidgetWeatherSymbol(iconName = iconName)
        // Bottom alignment lines up the precipitation and min/max columns along their lower edge,
        // while the temperature group on the left is top-aligned.
        Row(modifier = GlanceModifier.defaultWeight(), verticalAlignment = Alignment.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
            WidgetPrecipitation(
                foregroundColor = foregroundColor,
                precipitationAmount = precipitationAmount,
                precipitationChance = precipitationChance,
            )
            Spacer(modifier = GlanceModifier.width(dimen.gridSpacing16))
            WidgetMinMaxTemperatures(
                foregroundColor = foregroundColor,
                tMin = tMin,
                tMax = tMax,
            )
        }
    }
}

/**
 * Draws a rounded, tinted tile for one day. Tapping it starts an activity through an intent built
 * from the widget id, location key, widget type and click action.
 */
@Composable
fun WidgetMiniDayBox(
    modifier: GlanceModifier = GlanceModifier,
    foregroundColor: Color,
    locationKeyDbValue: String,
    widgetId: Int,
    widgetType: GlanceWidgetType,
    clickAction: WidgetClickActions,
    dayLabel: String?,
    dateLabel: String?,
    iconName: String,
    precipitationAmount: Double?,
    precipitationChance: Double?,
    tMin: Double?,
    tMax: Double?,
) {
    // The background uses the foreground color at 33% alpha, so the tile contrasts with whatever
    // widget background sits behind it.
    Box(
        modifier = modifier
            .padding(dimen.gridSpacing8)
            .cornerRadius(4.dp)
            .background(foregroundColor.copy(alpha = 0.33f))
            .clickable(
                onClick = actionStartActivity(
                    GlanceWidgetActions.getWidgetActionIntent(
                        LocalContext.current,
                        widgetId,
                        locationKeyDbValue,
                        widgetType,
                        clickAction,
                    ),
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = GlanceModifier.defaultWeight(),
                verticalAlignment = Alignment.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Null labels render as empty text rather than being omitted, so the day and date
                // column always keeps its two-line layout.
                Text(
                    text = dayLabel ?: "",
                    style = TextStyle.Medium.label.toGlance(foregroundColor),
                    maxLines = 1,
                )
                Text(
                    text = dateLabel ?: "",
                    style = TextStyle.Regular.caption.toGlance(foregroundColor),
                    maxLines = 1,
                )
            }
            // The small symbol gets 2dp of horizontal padding so it does not touch the weighted
            // columns on either side.
            WidgetWeatherSymbol(modifier = GlanceModifier.padding(horizontal = 2.dp), iconName = iconName, mini = true)
            Row(modifier = GlanceModifier.defaultWeight(), verticalAlignment = Alignment.Bottom, horizontalAlignment = Alignment.End) {
                WidgetPrecipitation(
                    foregroundColor = foregroundColor,
                    precipitationAmount = precipitationAmount,
                    precipitationChance = precipitationChance,
                    mini = true,
                )
                // The narrower 4dp spacer replaces the 16dp gap used in the overview to fit the
                // compact tile.
                Spacer(modifier = GlanceModifier.width(dimen.gridSpacing4))
                WidgetMinMaxTemperatures(
                    foregroundColor = foregroundColor,
                    tMin = tMin,
                    tMax = tMax,
                    mini = true,
                )
            }
        }
    }
}
