/*
 * Renders a home-screen weather widget with Jetpack Glance for one saved location. provideGlance
 * injects the use cases and helpers first, then builds content from the widget's Preferences
 * state. That state yields the colors and location key, plus current-weather data that stays null
 * until it is loaded, during which a loading indicator is shown. With responsive sizing, Glance
 * renders one of four private layouts picked by the current size. The top-bar update button
 * launches a coroutine that runs GlanceWidgetStateUpdater with the injected use cases, and a tap
 * on the body starts an activity through a widget action intent.
 */
package de.elletec.wetter.presentation.widget.glance.currentweather

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.composables.WeatherGlanceTheme
import de.elletec.wetter.presentation.widget.glance.composables.WidgetCenteredLoadingIndicator
import de.elletec.wetter.presentation.widget.glance.composables.WidgetColumn
import de.elletec.wetter.presentation.widget.glance.composables.WidgetCurrentTemperatures
import de.elletec.wetter.presentation.widget.glance.composables.WidgetHourlyForecastRow
import de.elletec.wetter.presentation.widget.glance.composables.WidgetTopBar
import de.elletec.wetter.presentation.widget.glance.composables.WidgetWeatherOverview
import de.elletec.wetter.presentation.widget.glance.composables.WidgetWeatherSymbol
import de.elletec.wetter.presentation.widget.glance.getCurrentWeatherWidgetData
import de.elletec.wetter.presentation.widget.glance.getGlanceBaseWidgetData
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Glance widget whose dependencies are field-injected, so every lateinit field must be set by
 * provideGlance before the composable content reads it.
 */
class GlanceCurrentWeatherWidget : GlanceAppWidget() {

    /**
     * The four sizes serve both as the responsive size set and as the keys matched against
     * LocalSize.current when a layout is chosen.
     */
    companion object {

        /**
         * Glance lays out the largest declared size that fits the host. For example, a widget
         * 260dp wide and 120dp tall fits miniMode, smallMode and mediumMode, so mediumMode is
         * used.
         */
        val miniMode = DpSize(170.dp, 40.dp)
        val smallMode = DpSize(250.dp, 40.dp)
        val mediumMode = DpSize(250.dp, 100.dp)
        val fullSizeMode = DpSize(300.dp, 250.dp)
    }

    /**
     * Set only by the inject call in provideGlance and read inside the update click handler.
     */
    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase

    @Inject
    lateinit var getCurrentConditionUseCase: GetCurrentConditionUseCase

    @Inject
    lateinit var getYesterdayConditionUseCase: GetYesterdayConditionUseCase

    /**
     * Read together with permissionsDataSource on each composition to decide whether the
     * background-location icon appears.
     */
    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    /**
     * Responsive mode renders the content once per listed size, so the composition below runs up
     * to four times, once for each size.
     */
    override val sizeMode: SizeMode =
        SizeMode.Responsive(setOf(miniMode, smallMode, mediumMode, fullSizeMode))


    /**
     * Injection has to happen before provideContent, because the content reads
     * permissionsDataSource and deviceStateHelper directly and hands the use cases to the click
     * handler.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The safe call skips injection when getAppComponent returns null.
        context.getAppComponent()?.inject(this)

        provideContent {
            WeatherGlanceTheme {
                // Scope tied to this composition, used to launch the refresh without blocking the
                // composable.
                val scope = rememberCoroutineScope()
                // Reading Preferences through currentState makes the content recompose whenever
                // the widget state changes, and both data objects below are derived from it.
                val preferences = currentState<Preferences>()
                val locationAwareWidgetData = preferences.getGlanceBaseWidgetData(LocalContext.current)
                val widgetData = preferences.getCurrentWeatherWidgetData()
                // Converts the Glance id to the platform widget id, which the top bar and the body
                // click intent both need.
                val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
                // The icon is shown only for the current-location key, and only when background
                // location permission is reported missing or GPS is reported off. For example, a
                // current-location widget with permission granted but GPS off shows it, while a
                // fixed saved location never does.
                val isBackgroundLocationIconShown =
                    locationAwareWidgetData.locationKey.isCurrent &&
                            (permissionsDataSource.hasLocationBackgroundPermissions() == false ||
                                deviceStateHelper.isGPSOn() == false)

                // Bottom and side padding only; the top bar sits flush with the top edge.
                WidgetColumn(
                    modifier = GlanceModifier.padding(
                        start = dimen.gridSpacing8,
                        end = dimen.gridSpacing8,
                        bottom = dimen.gridSpacing8
                    ),
                    color = locationAwareWidgetData.backgroundColor
                ) {
                    // Remembered with these keys, so the lambda is rebuilt only when the scope,
                    // context, Glance id or widget instance changes. Each call launches a new
                    // coroutine, so repeated taps can start overlapping updates.
                    val onClick = remember<() -> Unit>(scope, context, id, this@GlanceCurrentWeatherWidget) {
                        onClick@{
                            scope.launch {
                                // Receives all four use cases and the Glance id so that the state
                                // for this one widget can be refreshed.
                                GlanceWidgetStateUpdater.updateAndSetCurrentWeatherWidgetState(
                                    context,
                                    glanceId = id,
                                    getExtendedDayBoxUseCase = getExtendedDayBoxUseCase,
                                    getCurrentConditionUseCase = getCurrentConditionUseCase,
                                    getYesterdayConditionUseCase = getYesterdayConditionUseCase,
                                    getSavedLocationUseCase = getSavedLocationUseCase
                                )
                            }
                        }
                    }
                    // onUpdate receives the remembered handler, so the refresh control runs the
                    // state update rather than opening an activity.
                    WidgetTopBar(
                        baseWidgetData = locationAwareWidgetData,
                        widgetType = GlanceWidgetType.CURRENT_WEATHER,
                        appWidgetId = appWidgetId,
                        showBackgroundLocationIcon = isBackgroundLocationIconShown,
                        onUpdate = onClick
                    )
                    // The whole body area is clickable in both the loading and the loaded state.
                    // It starts an activity with an intent built from the widget id, the location
                    // key's dbValue, the widget type and the day-box click action.
                    Column(
                        modifier = GlanceModifier.fillMaxSize()
                            .clickable(actionStartActivity(
                                GlanceWidgetActions.getWidgetActionIntent(
                                    context = context,
                                    appWidgetId = appWidgetId,
                                    locationKeyDbValue = locationAwareWidgetData.locationKey.dbValue,
                                    widgetType = GlanceWidgetType.CURRENT_WEATHER,
                                    clickAction = WidgetClickActions.WidgetDayboxClick
                                )
                            )),
                        verticalAlignment = Alignment.Vertical.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // widgetData is null until current-weather data exists in the Preferences
                        // state.
                        if (widgetData == null) {
                            WidgetCenteredLoadingIndicator(locationAwareWidgetData.foregroundColor)
                        }
                        else {
                            // Matched by exact equality with the companion sizes. Any other value
                            // falls to the else branch, which draws nothing inside the body.
                            when (LocalSize.current) {
                                // Smallest layout: only the current temperature and a weather
                                // symbol in one row.
                                miniMode -> MiniCurrentWeatherWidget(
                                    foregroundColor = locationAwareWidgetData.foregroundColor,
                                    widgetData = widgetData
                                )
                                // Adds today's precipitation and high and low values to the
                                // temperature and symbol, but no apparent temperature.
                                smallMode -> SmallCurrentWeatherWidget(
                                    foregroundColor = locationAwareWidgetData.foregroundColor,
                                    model = widgetData
                                )
                                // Like the small layout, but adds the apparent temperature and
                                // today's overview text.
                                mediumMode -> MediumCurrentWeatherWidget(
                                    foregroundColor = locationAwareWidgetData.foregroundColor,
                                    widgetData = widgetData
                                )
                                // Only the full-size layout adds the hourly row, so it alone needs
                                // the widget id and the location key.
                                fullSizeMode -> FullSizeCurrentWeatherWidget(
                                    foregroundColor = locationAwareWidgetData.foregroundColor,
                                    widgetData = widgetData,
                                    appWidgetId = appWidgetId,
                                    locationKeyDbValue = locationAwareWidgetData.locationKey.dbValue
                                )
                                else -> Unit
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A missing current condition leaves the temperature null, while the symbol can still come from
 * today's forecast.
 */
@Composable
private fun MiniCurrentWeatherWidget(
    foregroundColor: Color,
    widgetData: GlanceCurrentWeatherWidgetUiModel,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        WidgetCurrentTemperatures(
            foregroundColor = foregroundColor,
            currentTemperature = widgetData.currentConditionWidgetUiModel?.temperature,
        )
        // Prefers the current condition's symbol and falls back to today's symbol when the
        // condition or its symbol is null. For example, a condition with a null symbol and today's
        // symbol X maps X. If both are null, iconMapping receives null.
        WidgetWeatherSymbol(
            iconName = MappingUtils.iconMapping(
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

/**
 * The fallback symbol is written with the elvis operator, which gives the same result as the
 * explicit null checks in the mini layout.
 */
@Composable
private fun SmallCurrentWeatherWidget(
    foregroundColor: Color,
    model: GlanceCurrentWeatherWidgetUiModel,
) {
    WidgetWeatherOverview(
        foregroundColor = foregroundColor,
        temperature = model.currentConditionWidgetUiModel?.temperature,
        iconName = MappingUtils.iconMapping(
            model.currentConditionWidgetUiModel?.weatherSymbol
                ?: model.today?.symbol
        ).img,
        precipitationAmount = model.today?.precipitationAmount,
        precipitationChance = model.today?.precipitationChance,
        tMax = model.today?.tMax,
        tMin = model.today?.tMin,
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
        // Equal-weight spacers above and below share the leftover height, so the overview block
        // stays vertically centered.
        Spacer(modifier = GlanceModifier.defaultWeight())
        WidgetWeatherOverview(
            foregroundColor = foregroundColor,
            temperature = widgetData.currentConditionWidgetUiModel?.temperature,
            apparentTemperature = widgetData.currentConditionWidgetUiModel?.tApparent,
            iconName = MappingUtils.iconMapping(
                widgetData.currentConditionWidgetUiModel?.weatherSymbol
                    ?: widgetData.today?.symbol
            ).img,
            precipitationAmount = widgetData.today?.precipitationAmount,
            precipitationChance = widgetData.today?.precipitationChance,
            tMax = widgetData.today?.tMax,
            tMin = widgetData.today?.tMin,
        )
        // The overview text is optional. Without it, only the overview remains between the two
        // spacers.
        if (widgetData.dayOverviewTextToday != null) {
            Text(
                text = widgetData.dayOverviewTextToday,
                modifier = GlanceModifier.padding(dimen.gridSpacing8),
                style = TextStyle.Medium.bodyM.toGlance(
                    color = foregroundColor,
                    textAlign = TextAlign.Center,
                )
            )
        }
        Spacer(modifier = GlanceModifier.defaultWeight())
    }
}

/**
 * Same structure as the medium layout, with the hourly forecast added below the overview text.
 */
@Composable
private fun FullSizeCurrentWeatherWidget(
    foregroundColor: Color,
    widgetData: GlanceCurrentWeatherWidgetUiModel,
    appWidgetId: Int,
    locationKeyDbValue: String
) {
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = GlanceModifier.defaultWeight())
        WidgetWeatherOverview(
            foregroundColor = foregroundColor,
            temperature = widgetData.currentConditionWidgetUiModel?.temperature,
            apparentTemperature = widgetData.currentConditionWidgetUiModel?.tApparent,
            iconName = MappingUtils.iconMapping(
                widgetData.currentConditionWidgetUiModel?.weatherSymbol
                    ?: widgetData.today?.symbol
            ).img,
            precipitationAmount = widgetData.today?.precipitationAmount,
            precipitationChance = widgetData.today?.precipitationChance,
            tMax = widgetData.today?.tMax,
            tMin = widgetData.today?.tMin,
        )
        if (widgetData.dayOverviewTextToday != null) {
            Text(
                text = widgetData.dayOverviewTextToday,
                modifier = GlanceModifier.padding(dimen.gridSpacing8),
                style = TextStyle.Medium.bodyM.toGlance(
                    color = foregroundColor,
                    textAlign = TextAlign.Center,
                )
            )
        }

        // Receives the same widget id, location key and widget type that the body click uses.
        WidgetHourlyForecastRow(
            hourlyDataList = widgetData.hourlyToday,
            foregroundColor = foregroundColor,
            appWidgetId = appWidgetId,
            locationKeyDbValue = locationKeyDbValue,
            widgetType = GlanceWidgetType.CURRENT_WEATHER,
        )

        // Pairs with the top spacer so that the overview, the text and the hourly row are centered
        // together as one block.
        Spacer(modifier = GlanceModifier.defaultWeight())
    }
}
