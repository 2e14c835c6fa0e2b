/*
 * Builds a Glance home-screen widget that shows a rain forecast for the location stored in the
 * widget's state. Each composition reads the widget's Preferences state and turns it into base
 * data (location key, colors) and nullable forecast data. It then draws a top bar, followed by
 * either the forecast content or a loading indicator. The top bar's update callback launches
 * GlanceWidgetStateUpdater with this widget's id and the injected use cases. Tapping the content
 * starts an activity carrying a radar-click action. A chart bitmap is added above a size
 * threshold, and a feature flag adds a list of raw precipitation values.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.datastore.preferences.core.Preferences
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
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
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
import de.elletec.wetter.presentation.widget.glance.composables.WidgetTopBar
import de.elletec.wetter.presentation.widget.glance.getGlanceBaseWidgetData
import de.elletec.wetter.presentation.widget.glance.getRainForecastWidgetData
import javax.inject.Inject
import kotlinx.coroutines.launch
/**
 * The lateinit use-case and helper fields are filled only by the inject(this) call in
 * provideGlance, and the content lambda reads them, so nothing may touch them before that call.
 */
class GlanceRainForecastWidget : GlanceAppWidget() {
    @Inject
    lateinit var getRainCastUseCase: GetRainCastUseCase

    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var featureFlagUtils: FeatureFlagUtils

    /**
     * Exact mode makes LocalSize report the size the widget is actually laid out at, which the
     * chart threshold check and the bitmap dimensions below depend on.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId,
    ) {
        // Injection has to run before provideContent, because the content reads
        // permissionsDataSource, deviceStateHelper, featureFlagUtils and the use cases; the ?.
        // call skips injection when getAppComponent() yields null.
        context.getAppComponent()?.inject(this)
        provideContent {
            WeatherGlanceTheme {
                val coroutineScope = rememberCoroutineScope()
                // Reading the Glance state inside the content ties what is drawn to whatever
                // Preferences are currently stored for this widget instance.
                val prefs = currentState<Preferences>()
                val baseWidgetData = prefs.getGlanceBaseWidgetData(LocalContext.current)
                val widgetData = prefs.getRainForecastWidgetData()

                // The GlanceId is turned into the platform widget id, which both the top bar and
                // the click intent use.
                val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)

                // The icon appears only for current-location widgets that lack background location
                // permission or have GPS off. For example, isCurrent with GPS off gives true,
                // while a widget with isCurrent false always gives false, whatever the
                // permissions.
                val showLocationIcon =
                    baseWidgetData.locationKey.isCurrent &&
                        (
                            !permissionsDataSource.hasLocationBackgroundPermissions() ||
                                !deviceStateHelper.isGPSOn()
                        )

                WidgetColumn(
                    modifier =
                        GlanceModifier
                            .padding(
                                start = dimen.gridSpacing8,
                                end = dimen.gridSpacing8,
                                bottom = dimen.gridSpacing8,
                            ),
                    color = baseWidgetData.backgroundColor,
                ) {
                    WidgetTopBar(
                        baseWidgetData = baseWidgetData,
                        widgetType = GlanceWidgetType.RAIN_FORECAST,
                        appWidgetId = appWidgetId,
                        showBackgroundLocationIcon = showLocationIcon,
                        onUpdate = {
                            coroutineScope.launch {
                                // Passing context and this GlanceId scopes the refresh to this
                                // widget instance; it runs in the composition's coroutine scope.
                                GlanceWidgetStateUpdater.updateAndSetRainForecastWidgetState(
                                    context,
                                    id,
                                    getRainCastUseCase,
                                    getSavedLocationUseCase,
                                )
                            }
                        },
                    )

                    // A null forecast means no rain data is in the state yet, so the elvis branch
                    // shows the loading indicator instead of empty content.
                    widgetData?.let {
                        // The Box lets the optional debug column sit layered over the clickable
                        // forecast column.
                        Box {
                            Column(
                                modifier =
                                    GlanceModifier
                                        .fillMaxSize()
                                        .clickable(
                                            onClick =
                                                actionStartActivity(
                                                    GlanceWidgetActions.getWidgetActionIntent(
                                                        context = context,
                                                        appWidgetId = appWidgetId,
                                                        locationKeyDbValue = baseWidgetData.locationKey.dbValue,
                                                        widgetType = GlanceWidgetType.RAIN_FORECAST,
                                                        clickAction = WidgetClickActions.WidgetRadarClick,
                                                    ),
                                                ),
                                        ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                val size = LocalSize.current
                                // The chart is only drawn when the widget is large enough in both dimensions
                                val showImages =
                                    size.width >= thresholdSize.width &&
                                        size.height >= thresholdSize.height
                                // For example, a widget at 150 x 200 dp passes the width check but
                                // fails the 220 dp height check, so only the icon, amount and
                                // timeline text are shown.
                                if (showImages) {
                                    RainChartImage(
                                        widgetData = it,
                                        textColor = baseWidgetData.foregroundColor,
                                        widgetSize = size,
                                    )
                                }
                                RainInfoText(
                                    it,
                                    baseWidgetData.foregroundColor,
                                )
                            }
                            if (featureFlagUtils.isFeatureEnabled(FeatureFlag.RAIN_DEBUG)) {
                                RainChartDebugInfo(it)
                            }
                        }
                    } ?: run { WidgetCenteredLoadingIndicator(baseWidgetData.foregroundColor) }
                }
            }
        }
    }

    companion object {
        /**
         * Minimum widget size in dp, width then height, at which the rain chart bitmap is drawn.
         */
        private val thresholdSize = DpSize(116.dp, 220.dp)
    }
}


@Composable
private fun RainChartImage(
    widgetData: GlanceRainForecastWidgetUiModel,
    textColor: Color,
    widgetSize: DpSize,
) {
    // The px extension is applied to the integer dp values, so the bitmap is sized in pixels to
    // match the widget.
    val width = widgetSize.width.value.toInt().px
    // 120 is taken off the height to leave room for the info text under the chart. For a widget at
    // 116 x 240 dp, the bitmap is 116.px wide and 240.px - 120.px high.
    val height = widgetSize.height.value.toInt().px - 120.px

    // The chart is built as a drawable from the rain cast list, tinted with the foreground color
    // as an ARGB int. It is then rasterized, because the Glance Image here takes a bitmap-backed
    // ImageProvider.
    val bitmap = chartRainDrawable(
        LocalContext.current,
        widgetData.rainCastList,
        textColor.toArgb(),
    ).toBitmap(width, height)

    Image(
        provider = ImageProvider(bitmap),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxWidth(),
    )
}

@Composable
private fun RainInfoText(
    widgetData: GlanceRainForecastWidgetUiModel,
    foregroundColor: Color,
) {
    // The forecast's icon value goes through MappingUtils.iconMapping, and its img is resolved to
    // a drawable through the current context.
    val weatherSymbol = with(MappingUtils) {
        LocalContext.current.getDrawableResource(iconMapping(widgetData.icon).img)
    }
    Column(
        modifier = GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                provider = ImageProvider(weatherSymbol),
                contentDescription = null,
            )
            // A fixed 8-grid gap separates the weather symbol from the rain amount text.
            Spacer(GlanceModifier.width(dimen.gridSpacing8))
            Text(
                text = widgetData.rainAmount,
                style = TextStyle.Medium.displayS.toGlance(foregroundColor),
            )
        }
        // The timeline string sits under the icon-and-amount row, centered by the column's
        // horizontal alignment.
        Text(
            text = widgetData.timeline,
            style = TextStyle.Regular.bodyM.toGlance(foregroundColor),
        )
    }
}

/**
 * Debug view: one red, centered label per rain cast entry, showing its precipitation value as
 * text. An empty list gives an empty column, and the order follows rainCastList.
 */
@Composable
fun RainChartDebugInfo(widgetData: GlanceRainForecastWidgetUiModel) {
    Column {
        widgetData.rainCastList.forEach {
            Text(
                text = it.precipitation.toString(),
                style = TextStyle.Medium.label.toGlance(
                    color = Color.Red,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}
