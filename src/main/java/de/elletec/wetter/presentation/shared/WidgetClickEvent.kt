/*
 * Payload of AppStartState.widgetClicks; both fields are nullable, so receivers must handle null.
 */
package de.elletec.wetter.presentation.shared

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.activities.WidgetClickActions

data class WidgetClickEvent(
    val locationKey: LocationKey?,
    val action: WidgetClickActions?,
)
