/*
 * Refreshes the stored Glance state of every placed rain-forecast, current-weather and forecast
 * widget, then asks each one to redraw. Each per-widget method reads that widget's preferences
 * state to get its stored location key, geohash and time zone. It checks whether the saved current
 * location has moved to another geohash and fetches data for the resulting location through the
 * use cases passed in. It then writes the mapped UI model and the possibly new location back into
 * the same state, and only after that triggers the redraw.
 */
package de.elletec.wetter.presentation.widget.glance

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.news.NewsCategoriesEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.currentweather.mapToCurrentWeatherWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.forecast.mapToArticleData
import de.elletec.wetter.presentation.widget.glance.forecast.mapToForecastWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget
import de.elletec.wetter.presentation.widget.glance.rainforecast.mapToRainForecastWidgetData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

/**
 * Holds no fields: all per-widget data lives in the Glance preferences state keyed by each
 * GlanceId, and the use cases come from the caller on every call.
 */
object GlanceWidgetStateUpdater {

    /**
     * Widget types are handled in a fixed order, and their instances one after another, because
     * each suspend call inside forEach finishes before the next starts. A type with no placed
     * instances yields an empty id list and is skipped.
     */
    suspend fun updateAllWidgets(
        context: Context,
        getRainCastUseCase: GetRainCastUseCase,
        getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
        getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase,
        getCurrentConditionUseCase: GetCurrentConditionUseCase,
        getYesterdayConditionUseCase: GetYesterdayConditionUseCase,
        getSavedLocationUseCase: GetSavedLocationUseCase,
    ) {
        val glanceAppWidgetManager = GlanceAppWidgetManager(context)

        // Only instances of this exact receiver class are returned, so each widget type needs its
        // own lookup.
        val rainForecastWidgetIds = glanceAppWidgetManager.getGlanceIds(GlanceRainForecastWidget::class.java)
        // Rain-forecast ids are handled first, and the current-weather and forecast loops start
        // only after every rain-cast flow below has completed.
        rainForecastWidgetIds.forEach { self ->
            updateAndSetRainForecastWidgetState(
                context,
                self,
                getRainCastUseCase,
                getSavedLocationUseCase,
            )
        }

        val currentWeatherWidgetIds = glanceAppWidgetManager.getGlanceIds(GlanceCurrentWeatherWidget::class.java)
        currentWeatherWidgetIds.forEach { self ->
            updateAndSetCurrentWeatherWidgetState(
                context,
                self,
                getExtendedDayBoxUseCase,
                getCurrentConditionUseCase,
                getYesterdayConditionUseCase,
                getSavedLocationUseCase,
            )
        }

        val forecastWidgetIds = glanceAppWidgetManager.getGlanceIds(GlanceForecastWidget::class.java)
        forecastWidgetIds.forEach { self ->
            updateAndSetForecastWidgetState(
                context,
                self,
                getExtendedDayBoxUseCase,
                getCurrentConditionUseCase,
                getYesterdayConditionUseCase,
                getMostRecentArticleUseCase,
                getSavedLocationUseCase,
            )
        }
    }

    /**
     * Unlike the other two widgets, this one gets its data from a flow and writes state once per
     * emitted value, not once per call.
     */
    suspend fun updateAndSetRainForecastWidgetState(
        context: Context,
        glanceId: GlanceId,
        getRainCastUseCase: GetRainCastUseCase,
        getSavedLocationUseCase: GetSavedLocationUseCase,
    ) {
        //Data
        val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        // These stored values are the fallback whenever no moved location is found.
        val baseWidgetData = prefs.toPreferences().getGlanceBaseWidgetData(context)
        // Location
        val newLocation = getNewLocation(
            baseWidgetData.locationKey,
            baseWidgetData.locationGeoHash,
            getSavedLocationUseCase,
        )
        // The new location wins only when getNewLocation returned one, which happens only for the
        // special current key with a changed geohash; otherwise the stored geohash stays.
        val geoHash =
            newLocation?.geoHash ?: baseWidgetData.locationGeoHash
        val timeZone = newLocation?.timeZone ?: baseWidgetData.timeZone

        // filterNotNull keeps a null emission from overwriting earlier stored data. collectLatest
        // cancels a still-running state write when a newer value arrives, and it returns only when
        // the flow completes.
        getRainCastUseCase(
            geoHash = geoHash,
            timeZone = timeZone,
        ).filterNotNull().collectLatest {
            updateAppWidgetState(context, glanceId) { pref ->
                pref.apply {
                    setRainForecastWidgetData(
                        widgetData = it.mapToRainForecastWidgetData(),
                    )
                    // Writing the location in the same edit block stores it together with the rain
                    // data that was fetched for it.
                    updateNewLocation(newLocation)
                }
            }
        }
        // Runs after the flow completes, so the redraw reads the last written state; the new
        // instance serves only to target this GlanceId.
        GlanceRainForecastWidget().update(context, glanceId)
    }

    /**
     * Does one pass of reads and one state write: current condition, extended day box and
     * yesterday's condition are fetched in sequence for the resolved location.
     */
    suspend fun updateAndSetCurrentWeatherWidgetState(
        context: Context,
        glanceId: GlanceId,
        getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase,
        getCurrentConditionUseCase: GetCurrentConditionUseCase,
        getYesterdayConditionUseCase: GetYesterdayConditionUseCase,
        getSavedLocationUseCase: GetSavedLocationUseCase,
    ) {
        //Data
        val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val baseWidgetData = prefs.toPreferences().getGlanceBaseWidgetData(context)
        // Location
        val newLocation = getNewLocation(
            baseWidgetData.locationKey,
            baseWidgetData.locationGeoHash,
            getSavedLocationUseCase,
        )
        val geoHash =
            newLocation?.geoHash ?: baseWidgetData.locationGeoHash
        val timeZone = newLocation?.timeZone ?: baseWidgetData.timeZone
        // The location key also falls back to the stored one, and the use cases below receive it
        // alongside the geohash.
        val locationKey = newLocation?.key ?: baseWidgetData.locationKey

        // forceRefresh is set for the current condition and the day box, but the yesterday call
        // below passes no such flag.
        val currentCondition = getCurrentConditionUseCase(
            geoHash = geoHash,
            locationKey = locationKey,
            timeZone = timeZone,
            forceRefresh = true,
        )

        // The nullable type matters: a null day box decides which UI model is built below.
        val extendedDayBox: DayBoxCollectionEntity? = getExtendedDayBoxUseCase.invoke(
            geoHash = geoHash,
            locationKey = locationKey,
            timeZone = timeZone,
            forceRefresh = true,
        )

        val yesterdayCondition = getYesterdayConditionUseCase(
            geoHash = geoHash,
            locationKey = locationKey,
            timeZone = timeZone,
        )

        // Only the day box gates the mapping; currentCondition and yesterdayCondition go to the
        // mapper as they are, whatever they hold.
        val currentWeatherWidgetUiModel = if (extendedDayBox != null) {
            mapToCurrentWeatherWidgetUiModel(
                dayBoxCollection = extendedDayBox,
                currentCondition = currentCondition,
                yesterdayCondition = yesterdayCondition,
                timeZone = timeZone,
            )
        } else {
            // The empty model is still written, so whatever data the widget held before is
            // replaced rather than kept.
            GlanceCurrentWeatherWidgetUiModel(null, null, null, emptyList())
        }

        // State is written before update() below, because the widget renders from this stored
        // state.
        updateAppWidgetState(context, glanceId) { pref ->
            pref.apply {
                setCurrentWeatherWidgetData(widgetData = currentWeatherWidgetUiModel)
                updateNewLocation(newLocation = newLocation)
            }
        }
        GlanceCurrentWeatherWidget().update(context, glanceId)
    }

    /**
     * Does the same as the current-weather path and adds the most recent article of one fixed news
     * category.
     */
    suspend fun updateAndSetForecastWidgetState(
        context: Context,
        glanceId: GlanceId,
        getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase,
        getCurrentConditionUseCase: GetCurrentConditionUseCase,
        getYesterdayConditionUseCase: GetYesterdayConditionUseCase,
        getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
        getSavedLocationUseCase: GetSavedLocationUseCase,
    ) {
        //Data
        val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val baseWidgetData = prefs.toPreferences().getGlanceBaseWidgetData(context)
        // Location
        val newLocation = getNewLocation(
            baseWidgetData.locationKey,
            baseWidgetData.locationGeoHash,
            getSavedLocationUseCase,
        )
        val geoHash =
            newLocation?.geoHash ?: baseWidgetData.locationGeoHash
        val timeZone = newLocation?.timeZone ?: baseWidgetData.timeZone
        val locationKey = newLocation?.key ?: baseWidgetData.locationKey

        //News
        val newsResponseResult =
            getMostRecentArticleUseCase(NewsCategoriesEntity.WETTERBERICHT_DEUTSCHLAND).firstOrNull()
        // firstOrNull takes only the first emission, or null if the flow is empty. dataOrNull then
        // turns a failed result into null, so missing news leaves articleData null and does not
        // stop the weather update.
        val newsResponse = newsResponseResult?.dataOrNull()
        val articleData =
            newsResponse?.mapToArticleData()

        val currentCondition = getCurrentConditionUseCase(
            geoHash = geoHash,
            locationKey = locationKey,
            timeZone = timeZone,
            forceRefresh = true,
        )

        val extendedDayBox: DayBoxCollectionEntity? = getExtendedDayBoxUseCase.invoke(
            geoHash = geoHash,
            locationKey = locationKey,
            timeZone = timeZone,
            forceRefresh = true,
        )

        val yesterdayCondition = getYesterdayConditionUseCase(
            geoHash = geoHash,
            locationKey = locationKey,
            timeZone = timeZone,
        )

        val forecastWidgetUiModel =
            if (extendedDayBox != null) {
                // The label is resolved through the context so the mapper receives a localized
                // string rather than a resource id.
                val tomorrow = context.getString(R.string.global_tomorrow)
                mapToForecastWidgetUiModel(
                    dayBoxCollection = extendedDayBox,
                    currentCondition = currentCondition,
                    yesterdayCondition = yesterdayCondition,
                    timeZone = timeZone,
                    tomorrowLabel = tomorrow,
                    article = articleData,
                )
            } else {
                // The article is kept even without a day box, so the news part can still be filled
                // while the weather fields are null.
                GlanceForecastWidgetUiModel(null, null, null, null, null, emptyList(), articleData)
            }

        updateAppWidgetState(context, glanceId) { pref ->
            pref.apply {
                setForecastWidgetData(widgetData = forecastWidgetUiModel)
                updateNewLocation(newLocation = newLocation)
            }
        }
        // Triggers the redraw only after the edit above is stored.
        GlanceForecastWidget().update(context, glanceId)
    }

    /**
     * For inner location fetching
     */
    private suspend fun getNewLocation(
        locationKey: LocationKey?,
        geoHash: String,
        getSavedLocationUseCase: GetSavedLocationUseCase,
    ): LocationEntity? =
        if (locationKey == LocationKey.Special.Current) {
            // Only the special current key is looked up; any other key, including null, goes to
            // the else branch and yields null.
            val key = LocationKey.Special.Current
            getSavedLocationUseCase(key).dataOrNull().let {
                // A saved location at the same geohash counts as unchanged and gives null, as does
                // a failed lookup. Callers then keep their stored geohash and time zone and pass
                // null to updateNewLocation.
                if (it != null && it.geoHash != geoHash) it else null
            }
        } else {
            null
        }
}
