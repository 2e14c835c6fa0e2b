/*
 * Builds the widget settings screen's view state from the widget's stored Glance preferences, in
 * two steps. It resolves the GlanceId for widgetId, reads the stored widget data, picks colors,
 * resolves and reports the widget type, then replaces the whole view state. It then waits for the
 * first emission of locationsFlow to preselect the stored location and attach a selection handler
 * to each listed location.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import de.elletec.wetter.domain.model.locations.searchResultName
import de.elletec.wetter.presentation.theme.weather_background
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.widget.WidgetLocationSearchResult
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.getGlanceBaseWidgetData
import kotlinx.coroutines.flow.first

internal suspend fun GlanceWidgetSettingsViewModel.initUiCoroutine(context: Context) {
    val glanceManager = GlanceAppWidgetManager(context)
    val glanceId = glanceManager.getGlanceIdBy(widgetId)
    val widgetConfig = getAppWidgetState(context,
        PreferencesGlanceStateDefinition,
        glanceId
    )
    val glanceData = widgetConfig
        .toPreferences()
        .getGlanceBaseWidgetData(context)
    val lastUpdatedColor = getLastUpdatedColor(glanceData.lastUpdatedInstant)
    // While widgetConfigure is set, the theme defaults are shown instead of the colors stored for
    // the widget.
    val backgroundColor = if (widgetConfigure) weather_background else glanceData.backgroundColor
    val textColor = if (widgetConfigure) weather_white else glanceData.foregroundColor
    val widgetUiColor = GlanceWidgetSettingsViewModel.ViewState.Colors(
        lastUpdatedColor,
        textColor,
        backgroundColor
    )
    // An explicit widgetType wins; only UNDEFINED falls back to asking the manager for the type
    // behind this GlanceId.
    val glanceType = widgetType.takeIf { it != GlanceWidgetType.UNDEFINED }
        ?: glanceManager.getWidgetType(glanceId)
    reportWidgetSettings(glanceType)
    // Starts from a fresh state; location selection and search results are filled in below
    updateViewState {
        GlanceWidgetSettingsViewModel.ViewState(
            lastUpdate = formatLastUpdate(glanceData.lastUpdatedInstant),
            colors = widgetUiColor,
            showUpdateInBackground = showUpdateInBackground(glanceData.locationKey),
            showLastUpdateContainer = !widgetConfigure
        )
    }
    // first() suspends until one emission arrives and uses only that snapshot, so later changes to
    // the flow don't refresh this list.
    val cachedAndSearchedLocations = locationsFlow.first()
    updateViewState {
        // If no entity matches the stored key, selectedLocation becomes the pair (null, null) and
        // the search text becomes empty.
        copy(
            selectedLocation = cachedAndSearchedLocations.find { entity ->
                glanceData.locationKey == entity.key
            }?.key to null,
            locationSearch = cachedAndSearchedLocations.find { entity ->
                glanceData.locationKey == entity.key
            }?.searchResultName.orEmpty(),
            savedLocations = cachedAndSearchedLocations.map { entity ->
                val displayName = entity.searchResultName
                // Each handler captures its own entity, so a tap selects that key and recomputes
                // showUpdateInBackground for it.
                WidgetLocationSearchResult(searchResult = displayName) {
                    updateViewState {
                        copy(
                            selectedLocation = entity.key to null,
                            locationSearch = displayName,
                            showUpdateInBackground = showUpdateInBackground(entity.key)
                        )
                    }
                }
            }
        )
    }
}
