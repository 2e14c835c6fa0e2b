/*
 * Backs the settings screen of one home-screen widget. It merges the stored locations, the
 * widget's stored row and the user's unsaved edits into a single ViewState. Screen intents only
 * edit the in-memory widgetChanges, which overrides the stored values, so nothing reaches the
 * database until onSaveAndFinishRequested runs. That callback calls saveWidget and then
 * updateWidget, which posts an UpdateWidget event for the screen to act on. initViewState must run
 * first, because it starts the collection that produces every later state.
 */
package de.elletec.wetter.presentation.ui.widgetsettings

import android.appwidget.AppWidgetManager
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.db.room.WidgetRoom
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.presentation.theme.theme_weather_primaryDark
import de.elletec.wetter.presentation.theme.theme_weather_white
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.widget.ChartRainWidget
import de.elletec.wetter.presentation.widget.RainRadarWidget
import de.elletec.wetter.presentation.widget.RainWidget
import de.elletec.wetter.presentation.widget.SunHoursWidget
import de.elletec.wetter.presentation.widget.TApparentWidget
import de.elletec.wetter.presentation.widget.WeatherWidget1x1
import de.elletec.wetter.presentation.widget.WeatherWidget2x1
import de.elletec.wetter.presentation.widget.WeatherWidget4x1
import de.elletec.wetter.presentation.widget.WeatherWidget4x2DayForecast
import de.elletec.wetter.presentation.widget.WeatherWidget4x2DayForecastSmall
import de.elletec.wetter.presentation.widget.WeatherWidget4x2WeekForecast
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.SharedWetterDe

class WidgetSettingsViewModel(
  private val dbRoomHelper: DBRoomHelper,
  private var permissionsHelper: PermissionsHelper,
  private val appWidgetManager: AppWidgetManager,
  private val analyticsReportUtil: AnalyticsReportUtil,
  private val daltaLixReportingUtil: DaltaLixReportingUtil,
  private val widgetId: Int,
  private val widgetConfigure: Boolean,
) : BaseViewModel<ViewState, ViewIntent, ViewEvent>() {
  /**
   * Built again in full by the combined flow in initFlows on each emission, so a field changed
   * through copy, such as showBackgroundLocationDialog, holds only until the next emission, which
   * resets it to false.
   */
  data class ViewState(
    val dropDownItems: List<LocationDropDownItem>,
    val selectedItem: LocationDropDownItem?,
    val lastUpdate: String = "",
    val colors: Colors = Colors(),
    val showUpdateInBackground: Boolean = false,
    val showLastUpdateContainer: Boolean = false,
    val showColorsSection: Boolean = true,
    val showBackgroundLocationDialog: Boolean = false,
    val onSaveAndFinishRequested: (() -> Unit)?,
  ) : BaseViewState {

    /**
     * These defaults are the same colors initFlows falls back to when neither the edits nor the
     * stored widget carry a color.
     */
    data class Colors(
      val lastUpdateColor: Color = theme_weather_white,
      val foregroundColor: Color = theme_weather_white,
      val backgroundColor: Color = theme_weather_primaryDark,
    )

    data class LocationDropDownItem(
      val locationKey: LocationKey,
      val name: String,
    )
  }

  /**
   * Dispatched in sendViewIntent; of these, only UpdateWidgetIntent leads to a ViewEvent, and the
   * others change widgetChanges or the view state.
   */
  sealed class ViewIntent : BaseViewIntent {
    data class UpdateBackground(val color: Int) : ViewIntent()
    data class UpdateForeground(val color: Int) : ViewIntent()
    data class ChangeLocation(val key: LocationKey) : ViewIntent()
    object UpdateWidgetIntent : ViewIntent()
    data class PermissionsDialog(val show: Boolean) : ViewIntent()

    // re-checks the background location permission
    object CheckPermissionsGranted : ViewIntent()
  }

  sealed class ViewEvent : BaseViewEvent {
    /**
     * andQuit carries updateWidget's andFinish flag: false for UpdateWidgetIntent and true after a
     * save.
     */
    data class UpdateWidget(
      val clazz: Class<*>,
      val widgetId: Int,
      val andQuit: Boolean,
    ) : ViewEvent()
  }

  class Factory @Inject constructor(
    val dbRoomHelper: DBRoomHelper,
    val permissionsHelper: PermissionsHelper,
    val appWidgetManager: AppWidgetManager,
    val analyticsReportUtil: AnalyticsReportUtil,
    val daltaLixReportingUtil: DaltaLixReportingUtil,
  ) : ViewModelProvider.Factory {

    companion object {
      /**
       * Pass these extras when requesting the ViewModel; create reads them back through the same
       * private keys.
       */
      fun getCreationExtras(widgetId: Int, widgetConfigure: Boolean): CreationExtras = MutableCreationExtras().apply {
        set(KeyWidgetId, widgetId)
        set(KeyWidgetConfigure, widgetConfigure)
      }
    }

    /**
     * If an extra is missing, the widget id becomes 0, which makes isRadarWidget false, and
     * widgetConfigure becomes false, which shows the last-update container.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = WidgetSettingsViewModel(
      dbRoomHelper,
      permissionsHelper,
      appWidgetManager,
      analyticsReportUtil,
      daltaLixReportingUtil,
      extras[KeyWidgetId] ?: 0,
      extras[KeyWidgetConfigure] ?: false
    ) as T

    private object KeyWidgetId : CreationExtras.Key<Int>

    private object KeyWidgetConfigure : CreationExtras.Key<Boolean>
  }

  /**
   * Formats a zoned time as day.month. - hours:minutes for the last-update label.
   */
  internal val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM. - HH:mm")

  /**
   * For a radar widget the list is first filtered, then each row gets a display name.
   * distinctUntilChanged drops emissions whose item list equals the previous one, so row changes
   * that do not affect key or name do not rebuild the state.
   */
  private val dropDownItemsFlow = dbRoomHelper.allLocationsFlow
    .map { allLocations ->
      if (isRadarWidget) {
        // radar widget only offers the current location (gps) and German locations
        allLocations.filterGpsAndGermanOnlyLocations()
      } else {
        allLocations
      }
    }
    .map { filteredLocations ->
      filteredLocations.map { room ->
        val displayName = when (room.key) {
          is LocationKey.Favorite -> room.displayName
          is LocationKey.Special.Current -> "Dein Standort"
          is LocationKey.Special.Home -> "Zuhause"
          is LocationKey.Special.Work -> "Arbeit"
        }

        ViewState.LocationDropDownItem(room.key, displayName)
      }
    }
    .distinctUntilChanged()

  /**
   * 20 minutes is 1,200,000 ms; a last update older than this is shown in red.
   */
  internal val criticalUpdatePeriod = 20.minutes.inWholeMilliseconds

  // selected entries
  internal val widgetChanges = MutableStateFlow(WidgetChanges())

  /**
   * Lazy, so the AppWidgetManager lookup runs at most once. With widget id 0 the lookup is skipped
   * and the result is false.
   */
  private val isRadarWidget by lazy {
    widgetId != 0 && appWidgetManager.getAppWidgetInfo(widgetId).provider.className == RainRadarWidget::class.java.canonicalName
  }

  /**
   * Starts collecting before it returns an empty placeholder state; the first combined emission
   * replaces it.
   */
  override fun initViewState(): ViewState {
    initFlows()

    return ViewState(emptyList(), null, onSaveAndFinishRequested = null)
  }

  override fun sendViewIntent(intent: ViewIntent) {
    when (intent) {
      is ViewIntent.UpdateBackground -> updateBackgroundColor(intent.color)
      is ViewIntent.UpdateForeground -> updateForegroundColor(intent.color)
      is ViewIntent.ChangeLocation -> changeWidgetLocation(intent.key)
      is ViewIntent.UpdateWidgetIntent -> updateWidget(andFinish = false)
      is ViewIntent.PermissionsDialog -> updateViewState { it.copy(showBackgroundLocationDialog = intent.show) }
      is ViewIntent.CheckPermissionsGranted -> checkPermissionsGranted()
    }
  }

  /**
   * The inner combine prefers each unsaved change over the stored row. When neither has a color,
   * the default is written into widgetChanges, which makes the flow emit again with that default
   * now held as a change. collectLatest cancels work still running for an older state when a new
   * one arrives.
   */
  private fun initFlows() = viewModelScope.launch {
    combine(
      dropDownItemsFlow,
      combine(
        dbRoomHelper.getWidgetFlow(widgetId).distinctUntilChanged(),
        widgetChanges,
        ) { widgetRoom: WidgetRoom?, changes: WidgetChanges ->
        WidgetState(
          locationKey = changes.locationKey ?: widgetRoom?.locationKey,
          background = changes.background ?: widgetRoom?.background ?: toArgbString(theme_weather_primaryDark.toArgb())
            .also { widgetChanges.update { oldChanges -> oldChanges.copy(background = it) } },
          foreground = changes.foreground ?: widgetRoom?.foreground ?: toArgbString(theme_weather_white.toArgb())
            .also { widgetChanges.update { oldChanges -> oldChanges.copy(foreground = it) } },
          lastUpdated = widgetRoom?.lastUpdate
        )
      }
    ) { dropDownItems, widgetState ->
      val timestamp = if (widgetState.lastUpdated == null) {
        "Nie"
      } else {
        "Datum: ${dateTimeFormatter.format(widgetState.lastUpdated.atZone(ZoneId.systemDefault()))} Uhr"
      }

      // A missing lastUpdated counts as the epoch, so it is always red. For example, a last update
      // at 10:00 checked at 10:25 gives 10:20 < 10:25, so red; at 10:15 it stays white.
      val lastUpdateColor = if ((widgetState.lastUpdated ?: Instant.EPOCH).plusMillis(criticalUpdatePeriod) < Instant.now()) {
        Color.Red
      } else {
        Color.White
      }

      val foregroundColor = toColor(widgetState.foreground)
      val backgroundColor = toColor(widgetState.background)

      // If the chosen key is not in the list, the first item is selected and written back as a
      // change, so the next emission matches it. On an empty list both the selection and the
      // stored key become null.
      val currentLocation = widgetState.locationKey
      val selectedItem = dropDownItems.firstOrNull { it.locationKey == currentLocation }
        ?: dropDownItems.getOrNull(0).apply {
          // fall back to the first location and store it as the selection
          widgetChanges.update { oldChanges -> oldChanges.copy(locationKey = this?.locationKey) }
        }

      // The background-update hint needs all three: the current-location key, background location
      // permission not granted, and API level Q or higher.
      ViewState(
        dropDownItems = dropDownItems,
        selectedItem = selectedItem,
        lastUpdate = timestamp,
        colors = ViewState.Colors(
          lastUpdateColor = lastUpdateColor,
          foregroundColor = foregroundColor,
          backgroundColor = backgroundColor
        ),
        showUpdateInBackground = currentLocation is LocationKey.Special.Current && !permissionsHelper.hasLocationBackgroundPermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,
        showLastUpdateContainer = !widgetConfigure,
        showColorsSection = !isRadarWidget,
        showBackgroundLocationDialog = false,
        onSaveAndFinishRequested = currentLocation?.let {
          {
            // saveWidget is awaited before updateWidget, so the UpdateWidget event is posted only
            // after the upsert returns. The callback is null while no location key is known.
            viewModelScope.launch {
              saveWidget(it, widgetState.background, widgetState.foreground)
              updateWidget(true)
            }
          }
        }
      )
    }
      .collectLatest { newState ->
        updateViewState { newState }
      }
  }

  /**
   * Changes only the unsaved edits; the combined flow picks the change up, and the database stays
   * untouched until save.
   */
  private fun changeWidgetLocation(key: LocationKey) = viewModelScope.launch {
    widgetChanges.update { it.copy(locationKey = key) }
  }

  private fun updateForegroundColor(color: Int) = viewModelScope.launch {
    widgetChanges.update { it.copy(foreground = toArgbString(color)) }
  }

  /**
   * Picking a background also sets the foreground to black or white, replacing any foreground
   * chosen earlier.
   */
  private fun updateBackgroundColor(backgroundColor: Int) = viewModelScope.launch {
    val foregroundColor = getContrastColor(backgroundColor)

    widgetChanges.update {
      it.copy(
        background = toArgbString(backgroundColor),
        foreground = toArgbString(foregroundColor)
      )
    }
  }

  /**
   * Finds the provider's class in widgetClasses by canonical name. An unlisted provider throws
   * IllegalStateException inside the launched coroutine, and then no event is posted.
   */
  internal fun updateWidget(andFinish: Boolean) = viewModelScope.launch {
    val widgetProvider = appWidgetManager.getAppWidgetInfo(widgetId).provider
    val widgetClass = widgetClasses.firstOrNull { widgetProvider.className == it.canonicalName }
    if (widgetClass == null) {
      throw IllegalStateException("missing widget class ${widgetProvider.className}")
    }

    postViewEvent(
      ViewEvent.UpdateWidget(
        widgetClass,
        widgetId,
        andFinish
      )
    )
  }

  /**
   * Above 0.5 luminance the result is black, otherwise white; for example, white (1.0) gives black
   * and navy (about 0.02) gives white.
   */
  private fun getContrastColor(color: Int): Int {
    return if (ColorUtils.calculateLuminance(color) > 0.5) {
      Color.Black.toArgb()
    } else {
      Color.White.toArgb()
    }
  }

  /**
   * Sets the hint from the permission alone, without the location and API checks used in
   * initFlows; the next combined emission recomputes it with those checks.
   */
  private fun checkPermissionsGranted() {
    updateViewState { viewState ->
      viewState.copy(
        showUpdateInBackground = !permissionsHelper.hasLocationBackgroundPermissions(),
        showBackgroundLocationDialog = false
      )
    }
  }

  /**
   * Keeps rows that are the current location or whose geohash SharedWetterDe reports as German.
   */
  internal fun List<LocationRoom>.filterGpsAndGermanOnlyLocations() = filter {
    it.isCurrentLocation || SharedWetterDe.location.isGermanGeohash(it.geoHash)
  }

  /**
   * Writes under this instance's widgetId, storing the colors as the strings held in the widget
   * state.
   */
  internal suspend fun saveWidget(locationKey: LocationKey, background: String, foreground: String) {
    dbRoomHelper.upsertWidget(widgetId, locationKey, background, foreground)
  }

  fun reportWidgetSettings(widgetName: String) {
    analyticsReportUtil.reportWidgetSettings(widgetName)
  }

  fun reportWidgetCreation() {
    daltaLixReportingUtil.reportWidgetSettingsGA4()
  }

  companion object {
    /**
     * updateWidget can update only the providers listed here, so a new widget class must be added
     * to this list.
     */
    private val widgetClasses = listOf(
      WeatherWidget1x1::class.java,
      WeatherWidget2x1::class.java,
      WeatherWidget4x1::class.java,
      WeatherWidget4x2WeekForecast::class.java,
      WeatherWidget4x2DayForecast::class.java,
      WeatherWidget4x2DayForecastSmall::class.java,
      TApparentWidget::class.java,
      SunHoursWidget::class.java,
      RainRadarWidget::class.java,
      RainWidget::class.java,
      ChartRainWidget::class.java,
    )
  }
}
