/*
 * Renders a home-screen weather forecast widget with Jetpack Glance. It reads the widget's
 * Preferences state and chooses between two layouts by the size the host reports. provideGlance
 * first injects the use cases and helpers, then builds base data (location key and colours) and
 * forecast data from that state. The top bar's refresh callback passes the use cases to
 * GlanceWidgetStateUpdater to reload the data, and taps anywhere else in the body open the app
 * through GlanceWidgetActions intents. The full-size layout reuses the medium block and adds an
 * article teaser, an hourly row and a link to the 14-day forecast.
 */
package de.elletec.wetter.presentation.widget.glance.forecast

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.currentState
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
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.toGlance
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.util.extensions.appComponent
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.composables.WeatherGlanceTheme
import de.elletec.wetter.presentation.widget.glance.composables.WidgetCenteredLoadingIndicator
import de.elletec.wetter.presentation.widget.glance.composables.WidgetColumn
import de.elletec.wetter.presentation.widget.glance.composables.WidgetHourlyForecastRow
import de.elletec.wetter.presentation.widget.glance.composables.WidgetMiniDayBox
import de.elletec.wetter.presentation.widget.glance.composables.WidgetTopBar
import de.elletec.wetter.presentation.widget.glance.composables.WidgetWeatherOverview
import de.elletec.wetter.presentation.widget.glance.getForecastWidgetData
import de.elletec.wetter.presentation.widget.glance.getGlanceBaseWidgetData
import de.elletec.wetter.presentation.widget.glance.stringResource
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Dependencies are field-injected because Glance creates the widget instance itself, so no
 * constructor injection happens here.
 */
class GlanceForecastWidget : GlanceAppWidget() {

    companion object {
        val mediumMode = DpSize(300.dp, 100.dp)
        val fullSizeMode = DpSize(300.dp, 380.dp)
    }

    @Inject
    lateinit var getYesterdayConditionUseCase: GetYesterdayConditionUseCase

    @Inject
    lateinit var getCurrentConditionUseCase: GetCurrentConditionUseCase

    @Inject
    lateinit var getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase

    @Inject
    lateinit var getMostRecentArticleUseCase: GetMostRecentArticleUseCase

    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    /**
     * Glance composes the content once for each listed size, and the launcher shows the one that
     * best fits the widget's current bounds.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(
        setOf(mediumMode, fullSizeMode)
    )

    /**
     * Called by Glance whenever the widget must be shown or updated; id identifies the single
     * widget instance being rendered.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Must run before provideContent, because the composition below reads the injected
        // permission and device helpers straight away.
        context.appComponent?.inject(this)
        provideContent {
            WeatherGlanceTheme {
                val scope = rememberCoroutineScope()
                // Reading the Glance state here makes the content recompose whenever this widget's
                // stored Preferences change.
                val state = currentState<Preferences>()
                val currentContext = LocalContext.current
                val baseWidgetData = state.getGlanceBaseWidgetData(currentContext)
                val forecastWidgetData = state.getForecastWidgetData()
                val glanceWidgetManager = GlanceAppWidgetManager(context)
                // Converts the Glance id into the platform int widget id that the click intents
                // and the top bar expect.
                val widgetId = glanceWidgetManager.getAppWidgetId(id)
                // True only for widgets that follow the current location and either lack
                // background location permission or have GPS off. A widget with a fixed saved
                // location gets false whatever the permission or GPS state.
                val showLocationNoPermissionIcon = baseWidgetData.locationKey.isCurrent && (!permissionsDataSource.hasLocationBackgroundPermissions() || !deviceStateHelper.isGPSOn())

                WidgetColumn(color = baseWidgetData.backgroundColor) {
                    // The trailing lambda is the top bar's refresh callback; it passes every use
                    // case along with this widget's Context and GlanceId.
                    WidgetTopBar(
                        modifier = GlanceModifier.padding(horizontal = dimen.gridSpacing8),
                        baseWidgetData = baseWidgetData,
                        widgetType = GlanceWidgetType.FORECAST,
                        appWidgetId = widgetId,
                        showBackgroundLocationIcon = showLocationNoPermissionIcon,
                    ) {
                        // The updater is a suspend call and the click lambda is not, so it runs in
                        // the composition's coroutine scope.
                        scope.launch {
                            GlanceWidgetStateUpdater.updateAndSetForecastWidgetState(
                                context,
                                id,
                                getExtendedDayBoxUseCase,
                                getCurrentConditionUseCase,
                                getYesterdayConditionUseCase,
                                getMostRecentArticleUseCase,
                                getSavedLocationUseCase
                            )
                        }
                    }
                    // The whole content area opens the app with the day-box click action for this
                    // widget, location and widget type.
                    Column(
                        modifier = GlanceModifier
                            .fillMaxSize()
                            .clickable(
                                actionStartActivity(
                                    GlanceWidgetActions.getWidgetActionIntent(
                                        context = context,
                                        appWidgetId = widgetId,
                                        locationKeyDbValue = baseWidgetData.locationKey.dbValue,
                                        widgetType = GlanceWidgetType.FORECAST,
                                        clickAction = WidgetClickActions.WidgetDayboxClick
                                    )
                                )
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null forecast shows only the loading indicator, in the foreground
                        // colour, and neither size layout is built.
                        if (forecastWidgetData == null) {
                            WidgetCenteredLoadingIndicator(baseWidgetData.foregroundColor)
                        } else {
                            // The when has no else branch: a size equal to neither mode would
                            // leave this column empty.
                            when (LocalSize.current) {
                                mediumMode -> {
                                    MediumForecastWidget(
                                        foregroundColor = baseWidgetData.foregroundColor,
                                        model = forecastWidgetData,
                                        locationKeyDbValue = baseWidgetData.locationKey.dbValue,
                                        appWidgetId = widgetId
                                    )
                                }
                                fullSizeMode -> {
                                    FullSizeForecastWidget(
                                        foregroundColor = baseWidgetData.foregroundColor,
                                        widgetData = forecastWidgetData,
                                        locationKeyDbValue = baseWidgetData.locationKey.dbValue,
                                        appWidgetId = widgetId
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stacks the medium block, an optional article teaser, today's hourly row and a 14-day link. The
 * stack sits between two weighted spacers.
 */
@Composable
private fun FullSizeForecastWidget(
    foregroundColor: Color,
    widgetData: GlanceForecastWidgetUiModel,
    locationKeyDbValue: String,
    appWidgetId: Int,
) {
    Column(modifier = GlanceModifier.fillMaxSize()) {
        Spacer(modifier = GlanceModifier.defaultWeight())
        MediumForecastWidget(
            foregroundColor = foregroundColor,
            model = widgetData,
            locationKeyDbValue = locationKeyDbValue,
            appWidgetId = appWidgetId,
        )

        // The teaser appears only when the stored model holds an article; its id is used for the
        // click intent.
        widgetData.article?.let {
            ArticleTeaser(
                foregroundColor = foregroundColor,
                id = it.id,
                headline = it.headline,
            )
        }
        // Hourly entries for today; the row gets the same widget id, location and widget type as
        // the other click targets.
        WidgetHourlyForecastRow(
            modifier = GlanceModifier.padding(dimen.gridSpacing8),
            hourlyDataList = widgetData.hourlyToday,
            foregroundColor = foregroundColor,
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
                            clickAction = WidgetClickActions.Widget14DayClick,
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
 * Builds the overview from current conditions, with daily values for today. Below it come today's
 * optional summary text and two mini boxes for tomorrow and the day after.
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
    // Both temperatures come only from current conditions and stay null when those are missing;
    // the overview receives them as they are.
    val temp = currentConditions?.temperature
    val tApparent = currentConditions?.tApparent
    // The icon falls back to today's daily symbol. Example: with no current conditions but a daily
    // symbol for today, that daily symbol picks the icon. When both are null, iconMapping receives
    // null.
    val symbol = currentConditions?.weatherSymbol ?: model.today?.symbol
    val weatherIconId = MappingUtils.iconMapping(symbol).img
    // Precipitation and min/max always come from today's daily forecast, even when current
    // conditions exist.
    val precAmount = model.today?.precipitationAmount
    val precProb = model.today?.precipitationChance
    val tempMax = model.today?.tMax
    val tempMin = model.today?.tMin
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
    // The summary line is left out entirely when the model has no text for today.
    model.dayOverviewTextToday?.let { dayOverviewText ->
        Text(
            text = dayOverviewText,
            modifier = GlanceModifier
                .padding(dimen.gridSpacing8)
                .fillMaxWidth(),
            style = TextStyle.Medium.bodyM.toGlance(
                color = foregroundColor,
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
        // A fixed 8-grid gap between two boxes that both use defaultWeight, so each takes half of
        // the remaining width.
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

/**
 * Shows a tappable headline row with a tinted play icon that opens the article with the given id.
 */
@Composable
private fun ArticleTeaser(
    modifier: GlanceModifier = GlanceModifier,
    foregroundColor: Color,
    id: String,
    headline: String,
) {
    // The outer column adds only horizontal padding and full width. The modifier parameter is
    // applied to the inner Row, not to this column.
    Column(
        modifier = GlanceModifier
            .padding(horizontal = dimen.gridSpacing8)
            .fillMaxWidth(),
    ) {
        // The row's background is the foreground colour at 33% alpha with 4dp corners. Tapping it
        // starts the article intent tagged with the forecast widget type.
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
            // Fixed gap so the headline does not touch the icon.
            Spacer(GlanceModifier.width(dimen.gridSpacing8))
            // The headline is cut off after two lines so the teaser keeps a bounded height in the
            // full-size layout.
            Text(
                text = headline,
                style = TextStyle.Medium.bodyM.toGlance(foregroundColor),
                maxLines = 2,
            )
        }
    }
}
