package de.elletec.wetter.presentation.widget.glance.forecast

import android.content.Context
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.util.extensions.appComponent
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.composables.WeatherGlanceTheme
import de.elletec.wetter.presentation.widget.glance.composables.WidgetCenteredLoadingIndicator
import de.elletec.wetter.presentation.widget.glance.composables.WidgetColumn
import de.elletec.wetter.presentation.widget.glance.composables.WidgetTopBar
import de.elletec.wetter.presentation.widget.glance.getForecastWidgetData
import de.elletec.wetter.presentation.widget.glance.getGlanceBaseWidgetData
import javax.inject.Inject
import kotlinx.coroutines.launch

class GlanceForecastWidget : GlanceAppWidget() {

    companion object {
        /**
         * Both sizes share a 300dp width, so height alone decides between the medium and full
         * layouts.
         */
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
     * With Responsive mode Glance builds one layout per listed size and shows whichever fits the
     * host. LocalSize.current is therefore always one of these two values.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(
        setOf(mediumMode, fullSizeMode)
    )

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Injection must run before provideContent, because the composition reads the lateinit
        // fields. If appComponent is null they stay unset, and the first access throws
        // UninitializedPropertyAccessException.
        context.appComponent?.inject(this)
        provideContent {
            WeatherGlanceTheme {
                val scope = rememberCoroutineScope()
                val state = currentState<Preferences>()
                val currentContext = LocalContext.current
                val baseWidgetData = getGlanceBaseWidgetData(state, currentContext)
                val forecastWidgetData = getForecastWidgetData(state)
                val glanceWidgetManager = GlanceAppWidgetManager(context)
                // The platform int id is passed into click intents so the activity can tell which
                // widget instance was tapped.
                val widgetId = glanceWidgetManager.getAppWidgetId(id)
                // The warning icon applies only to the current-location key. It appears when
                // background location permission is missing or GPS is off, and is rechecked on
                // each composition.
                val showLocationNoPermissionIcon = baseWidgetData.locationKey.isCurrent() && (!permissionsDataSource.hasLocationBackgroundPermissions() || !deviceStateHelper.isGPSOn())

                WidgetColumn(backgroundColor = baseWidgetData.backgroundColor) {
                    WidgetTopBar(
                        modifier = GlanceModifier.padding(horizontal = dimen.gridSpacing8),
                        baseWidgetData = baseWidgetData,
                        widgetType = GlanceWidgetType.FORECAST,
                        widgetId = widgetId,
                        showLocationPermissionsIcon = showLocationNoPermissionIcon,
                    ) {
                        // The top bar's refresh runs in the composition's scope. The updater
                        // writes new state for this GlanceId, which recomposes the widget.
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
                    // The whole body area opens the app with a daybox click for this widget's
                    // location.
                    Column(
                        modifier = GlanceModifier
                            .fillMaxSize()
                            .clickable(
                                actionStartActivity(
                                    GlanceWidgetActions.getWidgetActionIntent(
                                        context = context,
                                        appWidgetId = widgetId,
                                        locationString = baseWidgetData.locationKey.dbValue,
                                        widgetType = GlanceWidgetType.FORECAST,
                                        clickAction = WidgetClickActions.WidgetDayboxClick
                                    )
                                )
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Null means no forecast has been written to the widget state yet, so a
                        // spinner shows until the updater stores data and currentState triggers
                        // recomposition.
                        if (forecastWidgetData == null) {
                            WidgetCenteredLoadingIndicator(baseWidgetData.foregroundColor)
                        } else {
                            // Only the declared sizes can arrive here, so matching the two
                            // constants covers every case. Any size added to sizeMode also needs a
                            // branch, or that size renders an empty body.
                            when (LocalSize.current) {
                                mediumMode -> {
                                    MediumForecastWidget(
                                        foregroundColor = baseWidgetData.foregroundColor,
                                        data = forecastWidgetData,
                                        locationString = baseWidgetData.locationKey.dbValue,
                                        widgetId = widgetId
                                    )
                                }
                                fullSizeMode -> {
                                    FullSizeForecastWidget(
                                        foregroundColor = baseWidgetData.foregroundColor,
                                        data = forecastWidgetData,
                                        locationString = baseWidgetData.locationKey.dbValue,
                                        widgetId = widgetId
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
