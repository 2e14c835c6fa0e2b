/*
 * Saves the location chosen in the widget settings and refreshes the matching widget. First the
 * glance id is looked up for widgetId. If a location is selected, it is saved by OSM ids when a
 * session token exists, or by geohash otherwise, and a successful save is written into the
 * widget's preferences. The widget type then picks one state updater, or all three widget kinds
 * are redrawn. Unless quit is set, the last-update instant is read back from the widget state into
 * the view state.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import android.content.Context

import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import androidx.glance.state.PreferencesGlanceStateDefinition

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.presentation.widget.glance.getLastUpdatedInstant
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget


import timber.log.Timber

/**
 * This is a suspend function because the Glance state calls and the use cases suspend; quit only
 * controls whether the view state is refreshed at the end.
 */
internal suspend fun GlanceWidgetSettingsViewModel.runSaveGlanceState(
    context: Context,
    quit: Boolean
) {
    val glanceAppWidgetManager = GlanceAppWidgetManager(context)
    // The glance id keys both the preference writes and the updater calls below, so every step
    // addresses the same widget instance.
    val glanceId = glanceAppWidgetManager.getGlanceIdBy(widgetId)

    // selectedLocation is a pair: first holds the location, second an optional session token.
    val maybeSelectedLocation = viewState.value.selectedLocation.first
    if (maybeSelectedLocation != null) {
        val sessionToken = viewState.value.selectedLocation.second
        // A session token supplies the OSM type and id, so the location is saved by those ids;
        // without a token it is saved by geohash.
        if (sessionToken != null) {
            saveFixedLocationIfMissingUsingOsmUseCase(
                sessionToken.osmType,
                sessionToken.osmId,
                maybeSelectedLocation,
                sessionToken,
                analyticsReporting::reportLocationAddedFromWidget,
            )?.let {
                // Because of ?.let, the widget preferences are written only when the use case
                // returns a non-null value; null leaves them unchanged.
                updateAppWidgetState(
                    context = context,
                    glanceId = glanceId
                ) { prefs ->
                    prefs.apply {
                        updateGlanceStateFromSavedLocation(this, it)
                    }
                }
            }
        } else {
            saveFavouriteLocationIfMissingUsingGeoHashUseCase(
                maybeSelectedLocation,
                analyticsReporting::reportLocationAddedFromWidget,
            ).let { result ->
                if (result is Result.Success) {
                    // Only a Result.Success is written to the widget preferences; any other result
                    // leaves them as they were.
                    updateAppWidgetState(
                        context = context,
                        glanceId = glanceId
                    ) { prefs ->
                        prefs.apply {
                            updateGlanceStateFromResult(this, result)
                        }
                    }
                }
            }
        }
        // In configure mode the type is asked from the manager for this glance id; otherwise the
        // view model's own widgetType is used.
        val widgetType = if (widgetConfigure) {
            glanceAppWidgetManager.getWidgetType(glanceId)
        } else {
            this.widgetType
        }
        // Each branch runs only after the awaited save and preference write above have finished.
        when (widgetType) {
            GlanceWidgetType.CURRENT_WEATHER -> {
                GlanceWidgetStateUpdater.updateAndSetCurrentWeatherWidgetState(
                    context = context,
                    glanceId = glanceId,
                    getExtendedDayBoxUseCase = getExtendedDayBoxUseCase,
                    getCurrentConditionUseCase = getCurrentConditionUseCase,
                    getYesterdayConditionUseCase = getYesterdayConditionUseCase,
                    getSavedLocationUseCase = getSavedLocationUseCase,
                )
            }

            GlanceWidgetType.FORECAST -> {
                GlanceWidgetStateUpdater.updateAndSetForecastWidgetState(
                    context = context,
                    glanceId = glanceId,
                    getExtendedDayBoxUseCase = getExtendedDayBoxUseCase,
                    getCurrentConditionUseCase = getCurrentConditionUseCase,
                    getYesterdayConditionUseCase = getYesterdayConditionUseCase,
                    getMostRecentArticleUseCase = getMostRecentArticleUseCase,
                    getSavedLocationUseCase = getSavedLocationUseCase,
                )
            }

            GlanceWidgetType.RAIN_FORECAST -> {
                GlanceWidgetStateUpdater.updateAndSetRainForecastWidgetState(
                    context = context,
                    glanceId = glanceId,
                    getRainCastUseCase = getRainCastUseCase,
                    getSavedLocationUseCase = getSavedLocationUseCase,
                )
            }

            // UNDEFINED gives no single widget to target, so every instance of each of the three
            // widget kinds is updated.
            GlanceWidgetType.UNDEFINED -> {
                Timber.w("Unknown glance widget type, need to update all widgets.")
                GlanceCurrentWeatherWidget().updateAll(context)
                GlanceRainForecastWidget().updateAll(context)
                GlanceForecastWidget().updateAll(context)
            }
        }
    } else {
        // Nothing to save without a selected location.
        return
    }

    // Only if (quit) is not true we need to update view state.
    if (quit) {
        // With quit set, the function ends after the widget update, and the view state keeps its
        // previous last-update text and color.
        return
    }

    // The state is read after the updaters have run, so any timestamp they stored is included.
    val currentGlanceState = getAppWidgetState(
        context,
        PreferencesGlanceStateDefinition,
        glanceId
    )
    // The same instant feeds both the formatted text and its color, so the two always match.
    val lastUpdatedInstant = currentGlanceState.toPreferences().getLastUpdatedInstant()
    updateViewState {
        copy(
            lastUpdate = formatLastUpdate(lastUpdatedInstant),
            colors = colors.copy(
                lastUpdateColor = getLastUpdatedColor(lastUpdatedInstant)
            )
        )
    }
}
