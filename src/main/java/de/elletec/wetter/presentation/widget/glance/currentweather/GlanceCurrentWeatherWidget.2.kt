package de.elletec.wetter.presentation.widget.glance.currentweather

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.composables.WidgetCurrentTemperatures
import de.elletec.wetter.presentation.widget.glance.composables.WidgetHourlyForecastRow
import de.elletec.wetter.presentation.widget.glance.composables.WidgetWeatherOverview
import de.elletec.wetter.presentation.widget.glance.composables.WidgetWeatherSymbol

@Composable
private fun MiniCurrentWeatherWidget(
    foregroundColor: Color,
    widgetData: GlanceCurrentWeatherWidgetUiModel,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A missing current condition passes a null temperature through; the composable handles
        // that case.
        WidgetCurrentTemperatures(
            foregroundColor = foregroundColor,
            temperature = widgetData.currentConditionWidgetUiModel?.temperature,
        )
        // The icon prefers the current condition's symbol and falls back to today's daily symbol.
        // If both are missing, iconMapping receives null. Medium and full size use the same
        // fallback, written with ?:.
        WidgetWeatherSymbol(
            weatherSymbol = MappingUtils.iconMapping(
                if (widgetData.currentConditionWidgetUiModel != null
                    && widgetData.currentConditionWidgetUiModel.weatherSymbol != null
                ) {
                    widgetData.currentConditionWidgetUiModel.weatherSymbol

                } else {
                    widgetData.today?.symbol
                }
            ).img,
        )
    }
}

@Composable
private fun SmallCurrentWeatherWidget(
    foregroundColor: Color,
    model: GlanceCurrentWeatherWidgetUiModel,
) {
    // Unlike medium and full size, the small layout omits apparent temperature. The max, min and
    // precipitation values come only from today's daily data.
    WidgetWeatherOverview(
        foregroundColor = foregroundColor,
        temperature = model.currentConditionWidgetUiModel?.temperature,
        weatherSymbol = MappingUtils.iconMapping(
            model.currentConditionWidgetUiModel?.weatherSymbol
                ?: model.today?.symbol
        ).img,
        precipitationAmount = model.today?.precipitationAmount,
        precipitationProb = model.today?.precipitationChance,
        temperatureMax = model.today?.tMax,
        temperatureMin = model.today?.tMin,
    )
}

@Composable
private fun MediumCurrentWeatherWidget(
    foregroundColor: Color,
    widgetData: GlanceCurrentWeatherWidgetUiModel,
) {
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one at the end take equal weight, so the overview block is centred
        // vertically in the full-size column.
        Spacer(modifier = GlanceModifier.defaultWeight())
        WidgetWeatherOverview(
            foregroundColor = foregroundColor,
            temperature = widgetData.currentConditionWidgetUiModel?.temperature,
            apparentTemperature = widgetData.currentConditionWidgetUiModel?.tApparent,
            weatherSymbol = MappingUtils.iconMapping(
                widgetData.currentConditionWidgetUiModel?.weatherSymbol
                    ?: widgetData.today?.symbol
            ).img,
            precipitationAmount = widgetData.today?.precipitationAmount,
            precipitationProb = widgetData.today?.precipitationChance,
            temperatureMax = widgetData.today?.tMax,
            temperatureMin = widgetData.today?.tMin,
        )
        // The overview text is shown only when present. The null check lets it be passed as
        // non-null text, and skipping it leaves no empty padded line.
        if (widgetData.dayOverviewTextToday != null) {
            Text(
                text = widgetData.dayOverviewTextToday,
                modifier = GlanceModifier.padding(dimen.gridSpacing8),
                style = TextStyle.Medium.bodyM.toGlance(
                    color = foregroundColor,
                    alignment = TextAlign.Center,
                )
            )
        }
        Spacer(modifier = GlanceModifier.defaultWeight())
    }
}

@Composable
private fun FullSizeCurrentWeatherWidget(
    foregroundColor: Color,
    widgetData: GlanceCurrentWeatherWidgetUiModel,
    appWidgetId: Int,
    locationKeyDbValue: String
) {
    // This is the medium layout plus the hourly forecast row, kept between the same centring
    // spacers.
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = GlanceModifier.defaultWeight())
        WidgetWeatherOverview(
            foregroundColor = foregroundColor,
            temperature = widgetData.currentConditionWidgetUiModel?.temperature,
            apparentTemperature = widgetData.currentConditionWidgetUiModel?.tApparent,
            weatherSymbol = MappingUtils.iconMapping(
                widgetData.currentConditionWidgetUiModel?.weatherSymbol
                    ?: widgetData.today?.symbol
            ).img,
            precipitationAmount = widgetData.today?.precipitationAmount,
            precipitationProb = widgetData.today?.precipitationChance,
            temperatureMax = widgetData.today?.tMax,
            temperatureMin = widgetData.today?.tMin,
        )
        if (widgetData.dayOverviewTextToday != null) {
            Text(
                text = widgetData.dayOverviewTextToday,
                modifier = GlanceModifier.padding(dimen.gridSpacing8),
                style = TextStyle.Medium.bodyM.toGlance(
                    color = foregroundColor,
                    alignment = TextAlign.Center,
                )
            )
        }

        // The row gets this widget's id, location key and CURRENT_WEATHER type, so it is tied to
        // this widget instance and not to another one showing the same data.
        WidgetHourlyForecastRow(
            hourlyData = widgetData.hourlyToday,
            foregroundColor = foregroundColor,
            appWidgetId = appWidgetId,
            locationKey = locationKeyDbValue,
            widgetType = GlanceWidgetType.CURRENT_WEATHER,
        )

        Spacer(modifier = GlanceModifier.defaultWeight())
    }
}
