package de.elletec.wetter.presentation.widget.glance.settings

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import de.elletec.wetter.domain.model.locations.getSearchResultName
import de.elletec.wetter.presentation.theme.weather_background
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.widget.WidgetLocationSearchResult
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.getGlanceBaseWidgetData
import kotlinx.coroutines.flow.first

/**
 * Loads the stored Glance state for widgetId and fills the view state in two passes: colors and
 * flags first, then the location list.
 */
internal suspend fun GlanceWidgetSettingsViewModel.initUI(context: Context) {
    val glanceManager = GlanceAppWidgetManager(context)
    val glanceId = glanceManager.getGlanceIdBy(widgetId)
    val widgetConfig = context.getAppWidgetState(
        PreferencesGlanceStateDefinition,
        glanceId
    )
    val glanceData = widgetConfig
        .toPreferences()
        .getGlanceBaseWidgetData(context)
    val lastUpdatedColor = glanceData.lastUpdatedInstant.getLastUpdatedColor()
    // While widgetConfigure is set, the theme defaults replace the colors stored for the widget.
    val backgroundColor = if (widgetConfigure) weather_background else glanceData.backgroundColor
    val textColor = if (widgetConfigure) weather_white else glanceData.foregroundColor
    val widgetUiColor = GlanceWidgetSettingsViewModel.ViewState.Colors(
        lastUpdatedColor,
        textColor,
        backgroundColor
    )
    // An explicit widgetType wins; UNDEFINED falls back to the type the manager reports for this
    // glanceId.
    val glanceType = widgetType.takeIf { it != GlanceWidgetType.UNDEFINED }
        ?: glanceManager.getWidgetType(glanceId)
    reportWidgetSettings(glanceType)
    // Starts from a fresh state; location selection and search results are filled in below
    updateViewState {
        GlanceWidgetSettingsViewModel.ViewState(
            lastUpdateText = formatLastUpdate(glanceData.lastUpdatedInstant),
            colors = widgetUiColor,
            updateInBackground = glanceData.locationKey.showUpdateInBackground(),
            configure = !widgetConfigure
        )
    }
    // first() takes one snapshot, so later emissions do not refresh the results shown here.
    val cachedAndSearchedLocations = locationsFlow.first()
    updateViewState {
        // If the stored key matches no entity, the selected key pair starts with null and the name
        // is empty.
        it.copy(
            selectedLocationKey = cachedAndSearchedLocations.find { entity ->
                glanceData.locationKey == entity.key
            }?.key to null,
            selectedLocationName = cachedAndSearchedLocations.find { entity ->
                glanceData.locationKey == entity.key
            }?.getSearchResultName().orEmpty(),
            widgetSearchResults = cachedAndSearchedLocations.map { entity ->
                val displayName = entity.getSearchResultName()
                WidgetLocationSearchResult(displayName = displayName) {
                    // Choosing a result recomputes updateInBackground from that entity's key.
                    updateViewState { state ->
                        state.copy(
                            selectedLocationKey = entity.key to null,
                            selectedLocationName = displayName,
                            updateInBackground = entity.key.showUpdateInBackground()
                        )
                    }
                }
            }
        )
    }
}
