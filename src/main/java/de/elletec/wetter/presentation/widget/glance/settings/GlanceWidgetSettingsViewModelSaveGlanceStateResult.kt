/*
 * Writes a location taken from a successful Result into the widget's mutable preferences.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import androidx.datastore.preferences.core.MutablePreferences
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.presentation.widget.glance.updateGlanceBaseWidgetData

internal fun GlanceWidgetSettingsViewModel.updateGlanceStateFromResult(
    widgetPrefs: MutablePreferences,
    locationEntity: Result.Success<LocationEntity>
) {
    // Colors are read from viewState at call time, so they must be set in the view state before
    // saving.
    widgetPrefs.updateGlanceBaseWidgetData(
        locationName = locationEntity.data.displayName,
        locationDbValue = locationEntity.data.key.dbValue,
        locationGeoHash = locationEntity.data.geoHash,
        timeZone = locationEntity.data.timeZone,
        backgroundColor = viewState.value.colors.backgroundColor,
        foregroundColor = viewState.value.colors.foregroundColor
    )
}
