/*
 * Writes a saved LocationDataModel into the widget's mutable preferences, storing the same fields
 * as the Result-based variant.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import androidx.datastore.preferences.core.MutablePreferences
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.presentation.widget.glance.updateGlanceBaseWidgetData

internal fun GlanceWidgetSettingsViewModel.updateGlanceStateFromSavedLocation(
    widgetPrefs: MutablePreferences,
    locationEntity: LocationDataModel
) {
    // Colors are read from the current viewState, not from the location model.
    widgetPrefs.updateGlanceBaseWidgetData(
        locationName = locationEntity.displayName,
        locationDbValue = locationEntity.key.dbValue,
        locationGeoHash = locationEntity.geoHash,
        timeZone = locationEntity.timeZone,
        backgroundColor = viewState.value.colors.backgroundColor,
        foregroundColor = viewState.value.colors.foregroundColor
    )
}
