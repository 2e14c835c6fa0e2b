/*
 * Reads and writes the state of the app's Glance home-screen widgets in a DataStore Preferences
 * object, and reports whether any widget of each kind is placed. Base data (location name, stored
 * location value, geohash, time zone, colours) is written by updateGlanceBaseWidgetData or
 * updateNewLocation and read back by getGlanceBaseWidgetData, which fills each missing key with
 * its own default. Each widget type's UI model is stored as a kotlinx.serialization JSON string
 * under its own key. Each of the three setters also stamps one shared last-updated key with the
 * current time, which getLastUpdatedInstant and the base data expose.
 */
package de.elletec.wetter.presentation.widget.glance

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidgetManager
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetUiModel
import java.time.Instant
import java.time.ZoneId
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Supplies the default geohash and stored location value when the preferences hold none.
 */
val WIDGET_FALLBACK_LOCATION = LocationKey.Favorite("u1hcy")

/**
 * The key strings are what is persisted, so renaming one leaves values already written under the
 * old name unread.
 */
private val prefKeyLocationName = stringPreferencesKey("locationName")
private val prefKeyLocationDbValue = stringPreferencesKey("locationDbValue")
private val prefKeyLocationGeoHash = stringPreferencesKey("locationGeoHash")
private val prefKeyTimeZone = stringPreferencesKey("timeZone")
private val prefKeyBackgroundColor = intPreferencesKey("backgroundColor")
private val prefKeyForegroundColor = intPreferencesKey("foregroundColor")
/**
 * Shared by all three widget-data setters, so it holds the time of the latest write of any widget
 * type, not of one type.
 */
private val prefKeyLastUpdatedInEpochMs = longPreferencesKey("lastUpdatedInEpochMs")
private val prefKeyRainForecastWidgetData = stringPreferencesKey("rainForecastWidgetData")
private val prefKeyCurrentWeatherWidgetData = stringPreferencesKey("currentWeatherWidgetData")
private val prefKeyForecastWidgetData = stringPreferencesKey("forecastWidgetData")

/**
 * Glance composables get their Context from Glance's LocalContext; the args fill the resource's
 * format placeholders.
 */
@Composable
fun stringResource(@StringRes id: Int, vararg args: Any): String {
    val context = LocalContext.current
    return context.getString(id, *args)
}

suspend fun GlanceAppWidgetManager.hasRainForecastWidgets(): Boolean {
    return getGlanceIds(GlanceRainForecastWidget::class.java).isNotEmpty()
}

suspend fun GlanceAppWidgetManager.hasForecastWidgets(): Boolean {
    return getGlanceIds(GlanceForecastWidget::class.java).isNotEmpty()
}

suspend fun GlanceAppWidgetManager.hasCurrentWeatherWidgets(): Boolean {
    return getGlanceIds(GlanceCurrentWeatherWidget::class.java).isNotEmpty()
}

/**
 * The || chain stops at the first kind that has widgets, so later lookups are skipped.
 */
suspend fun GlanceAppWidgetManager.hasWidgets(): Boolean {
    return hasRainForecastWidgets() || hasForecastWidgets() || hasCurrentWeatherWidgets()
}

/**
 * Each key falls back on its own: after only updateNewLocation has run, name, geohash and time
 * zone come from the preferences while the location key still comes from
 * WIDGET_FALLBACK_LOCATION.dbValue. ZoneId.of throws if the stored id is not a valid zone, and
 * lastUpdatedInstant stays null until a widget-data setter has run.
 */
fun Preferences.getGlanceBaseWidgetData(context: Context): GlanceBaseWidgetData {
    return GlanceBaseWidgetData(
        locationName = this[prefKeyLocationName] ?: "Köln",
        locationGeoHash = this[prefKeyLocationGeoHash] ?: WIDGET_FALLBACK_LOCATION.geoHash,
        locationKey = LocationKey.fromDbValue(this[prefKeyLocationDbValue] ?: WIDGET_FALLBACK_LOCATION.dbValue),
        timeZone = this[prefKeyTimeZone]?.let { ZoneId.of(it) } ?: ZoneId.systemDefault(),
        foregroundColor = this[prefKeyForegroundColor]?.let { Color(it) } ?: Color.White,
        backgroundColor = this[prefKeyBackgroundColor]?.let { Color(it) }
            ?: Color(ContextCompat.getColor(context, R.color.weather_primary)),
        lastUpdatedInstant = this[prefKeyLastUpdatedInEpochMs]?.let { Instant.ofEpochMilli(it) },
    )
}

fun MutablePreferences.updateGlanceBaseWidgetData(
    locationName: String,
    locationDbValue: String,
    locationGeoHash: String,
    timeZone: ZoneId,
    backgroundColor: Color,
    foregroundColor: Color,
) {
    this[prefKeyLocationName] = locationName
    this[prefKeyLocationDbValue] = locationDbValue
    this[prefKeyLocationGeoHash] = locationGeoHash
    // The zone is stored as its id string so that ZoneId.of can rebuild it in
    // getGlanceBaseWidgetData.
    this[prefKeyTimeZone] = timeZone.id
    // Colours are kept as packed ARGB ints; Color(Int) turns them back on read.
    this[prefKeyBackgroundColor] = backgroundColor.toArgb()
    this[prefKeyForegroundColor] = foregroundColor.toArgb()
}

fun Preferences.getLastUpdatedInstant(): Instant? {
    return this[prefKeyLastUpdatedInEpochMs]?.let { Instant.ofEpochMilli(it) }
}

/**
 * A null location changes nothing; the stored location value and colours are never touched here.
 */
fun MutablePreferences.updateNewLocation(newLocation: LocationEntity?) {
    if(newLocation != null){
        this[prefKeyLocationName] = newLocation.displayName
        this[prefKeyLocationGeoHash] = newLocation.geoHash
        this[prefKeyTimeZone] = newLocation.timeZone.id
    }
}

/**
 * Returns null when nothing is stored; decodeFromString throws if the stored JSON no longer
 * matches the model's serialized form.
 */
fun Preferences.getForecastWidgetData(): GlanceForecastWidgetUiModel? {
    return this[prefKeyForecastWidgetData]?.let { json ->
        Json.decodeFromString<GlanceForecastWidgetUiModel>(json)
    }
}

fun MutablePreferences.setForecastWidgetData(widgetData: GlanceForecastWidgetUiModel) {
    // The timestamp is the write time, not a time taken from the widget data.
    val now = Instant.now()
    this[prefKeyForecastWidgetData] = Json.encodeToString(widgetData)
    this[prefKeyLastUpdatedInEpochMs] = now.toEpochMilli()
}

/**
 * Same read rule as getForecastWidgetData: null when the key is missing, an exception on JSON that
 * does not fit the model.
 */
fun Preferences.getCurrentWeatherWidgetData(): GlanceCurrentWeatherWidgetUiModel? {
    return this[prefKeyCurrentWeatherWidgetData]?.let { json ->
        Json.decodeFromString<GlanceCurrentWeatherWidgetUiModel>(json)
    }
}

/**
 * Overwrites the shared last-updated time, also when other widget types were refreshed earlier.
 */
fun MutablePreferences.setCurrentWeatherWidgetData(widgetData: GlanceCurrentWeatherWidgetUiModel) {
    val now = Instant.now()
    this[prefKeyCurrentWeatherWidgetData] = Json.encodeToString(widgetData)
    this[prefKeyLastUpdatedInEpochMs] = now.toEpochMilli()
}

fun Preferences.getRainForecastWidgetData(): GlanceRainForecastWidgetUiModel? {
    return this[prefKeyRainForecastWidgetData]?.let { json ->
        Json.decodeFromString<GlanceRainForecastWidgetUiModel>(json)
    }
}

/**
 * Writes the JSON and the timestamp in the same MutablePreferences, so both are saved together in
 * one edit.
 */
fun MutablePreferences.setRainForecastWidgetData(widgetData: GlanceRainForecastWidgetUiModel) {
    val now = Instant.now()
    this[prefKeyRainForecastWidgetData] = Json.encodeToString(widgetData)
    this[prefKeyLastUpdatedInEpochMs] = now.toEpochMilli()
}
