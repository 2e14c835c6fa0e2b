package de.elletec.wetter.presentation.widget.glance.forecast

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
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign

import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.stringResource
import de.elletec.wetter.presentation.widget.glance.composables.WidgetHourlyForecastRow
import de.elletec.wetter.presentation.widget.glance.composables.WidgetMiniDayBox
import de.elletec.wetter.presentation.widget.glance.composables.WidgetWeatherOverview

/**
 * Full-size layout: the medium content, then an optional article teaser, today's hourly row and a
 * link to the 14-day forecast, in that order from top to bottom.
 */
@Composable
private fun FullSizeForecastWidget(
    foregroundColor: Color,
    widgetData: GlanceForecastWidgetUiModel,
    locationKeyDbValue: String,
    appWidgetId: Int,
) {
    Column(modifier = GlanceModifier.fillMaxSize()) {
        // This weighted spacer and the one at the bottom split any spare height equally, so the
        // content stays vertically centred in the full-size widget.
        Spacer(modifier = GlanceModifier.defaultWeight())
        MediumForecastWidget(
            foregroundColor = foregroundColor,
            model = widgetData,
            locationKeyDbValue = locationKeyDbValue,
            appWidgetId = appWidgetId,
        )

        // The teaser is only shown when an article is present; otherwise the hourly row follows
        // the day boxes directly.
        widgetData.article?.let {
            ArticleTeaser(
                foregroundColor = foregroundColor,
                id = it.id,
                headline = it.headline,
            )
        }
        WidgetHourlyForecastRow(
            modifier = GlanceModifier.padding(dimen.gridSpacing8),
            values = widgetData.hourlyToday,
            descTextColor = foregroundColor,
            appWidgetId = appWidgetId,
            locationKeyDbValue = locationKeyDbValue,
            widgetType = GlanceWidgetType.FORECAST,
        )
        // 2-Week-Forecast Section
        Text(
            modifier = GlanceModifier
                .clickable(
                    actionStartActivity(
                        GlanceWidgetActions.getWidgetActionIntent(
                            context = LocalContext.current,
                            appWidgetId = appWidgetId,
                            locationKeyDbValue = locationKeyDbValue,
                            widgetType = GlanceWidgetType.FORECAST,
                            action = WidgetClickActions.Widget14DayClick,
                        ),
                    ),
                )
                .fillMaxWidth()
                .padding(bottom = dimen.gridSpacing8),
            text = stringResource(R.string.widget_forecast_text_to_fourteen_days_forecast),
            style = TextStyle.Medium.label.toGlance(foregroundColor, TextAlign.Center),
        )
        Spacer(modifier = GlanceModifier.defaultWeight())
    }
}

/**
 * Every model field may be null; missing days or values are passed on as null rather than hiding
 * the sections.
 */
@Composable
private fun MediumForecastWidget(
    foregroundColor: Color,
    model: GlanceForecastWidgetUiModel,
    locationKeyDbValue: String,
    appWidgetId: Int,
) {
    // Weather-Overview
    val currentConditions = model.currentConditionWidgetUiModel
    // These are null when there are no current conditions, and the nulls are passed through to the
    // overview.
    val temp = currentConditions?.temperature
    val tApparent = currentConditions?.tApparent
    // If current conditions are missing or have no symbol, the icon falls back to today's forecast
    // symbol.
    val symbol = currentConditions?.weatherSymbol ?: model.today?.symbol
    // The symbol can still be null here when both sources lack it, and it is passed to iconMapping
    // as it is.
    val weatherIconId = MappingUtils.iconMapping(symbol).img
    val precAmount = model.today?.precipitationAmount
    val precProb = model.today?.precipitationChance
    val tempMax = model.today?.tMax
    val tempMin = model.today?.tMin
    // The arguments are positional, and this call takes tempMax before tempMin while
    // WidgetMiniDayBox takes tMin before tMax, so keep each order when editing.
    WidgetWeatherOverview(
        GlanceModifier,
        foregroundColor,
        temp,
        tApparent,
        weatherIconId,
        precAmount,
        precProb,
        tempMax,
        tempMin,
    )
    // The summary line is only drawn when today's overview text exists.
    model.dayOverviewTextToday?.let { dayOverviewText ->
        Text(
            text = dayOverviewText,
            modifier = GlanceModifier
                .padding(dimen.gridSpacing8)
                .fillMaxWidth(),
            style = TextStyle.Medium.bodyM.toGlance(
                colorScheme = foregroundColor,
                textAlign = TextAlign.Center,
            ),
        )
    }
    // Forecast Section
    Row(
        modifier = GlanceModifier
            .padding(
                start = dimen.gridSpacing8,
                top = 0.dp,
                end = dimen.gridSpacing8,
                bottom = dimen.gridSpacing8,
            )
            .fillMaxWidth(),
    ) {
        // First Mini Box for tomorrow's forecast
        WidgetMiniDayBox(
            GlanceModifier.defaultWeight(),
            foregroundColor,
            locationKeyDbValue,
            appWidgetId,
            GlanceWidgetType.FORECAST,
            WidgetClickActions.WidgetTomorrowClick,
            model.tomorrow?.dayLabel,
            model.tomorrow?.dateLabel,
            MappingUtils.iconMapping(model.tomorrow?.symbol).img,
            model.tomorrow?.precipitationAmount,
            model.tomorrow?.precipitationChance,
            model.tomorrow?.tMin,
            model.tomorrow?.tMax,
        )
        // This is a fixed gap between the two weighted boxes, which share the remaining width
        // equally.
        Spacer(GlanceModifier.width(dimen.gridSpacing8))
        // 2nd Mini Box for the day after tomorrow's forecast
        WidgetMiniDayBox(
            GlanceModifier.defaultWeight(),
            foregroundColor,
            locationKeyDbValue,
            appWidgetId,
            GlanceWidgetType.FORECAST,
            WidgetClickActions.WidgetAfterTomorrowClick,
            model.dayAfterTomorrow?.dayLabel,
            model.dayAfterTomorrow?.dateLabel,
            MappingUtils.iconMapping(model.dayAfterTomorrow?.symbol).img,
            model.dayAfterTomorrow?.precipitationAmount,
            model.dayAfterTomorrow?.precipitationChance,
            model.dayAfterTomorrow?.tMin,
            model.dayAfterTomorrow?.tMax,
        )
    }
}

@Composable
private fun ArticleTeaser(
    modifier: GlanceModifier = GlanceModifier,
    foregroundColor: Color,
    id: String,
    headline: String,
) {
    // The caller's modifier is applied to the inner row, not to this outer column.
    Column(
        modifier = GlanceModifier
            .padding(horizontal = dimen.gridSpacing8)
            .fillMaxWidth(),
    ) {
        // The whole row is one tap target that opens the article by its id. Its background is the
        // foreground color at 33% alpha.
        Row(
            modifier = modifier
                .padding(dimen.gridSpacing8)
                .fillMaxWidth()
                .cornerRadius(4.dp)
                .background(foregroundColor.copy(alpha = 0.33f))
                .clickable(
                    actionStartActivity(
                        intent = GlanceWidgetActions.getArticleTeaserIntent(
                            context = LocalContext.current,
                            articleId = id,
                            widgetType = GlanceWidgetType.FORECAST,
                        ),
                    ),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Play icon, 30dp wide, tinted with the foreground color
            Image(
                provider = ImageProvider(R.drawable.play_button),
                contentDescription = null,
                modifier = GlanceModifier.size(30.dp),
                colorFilter = ColorFilter.tint(ColorProvider(foregroundColor, foregroundColor)),
            )
            Spacer(GlanceModifier.width(dimen.gridSpacing8))
            // The headline is capped at two lines.
            Text(
                text = headline,
                style = TextStyle.Medium.bodyM.toGlance(foregroundColor),
                @Suppress("MagicNumber")
                maxLines = 2,
            )
        }
    }
}
