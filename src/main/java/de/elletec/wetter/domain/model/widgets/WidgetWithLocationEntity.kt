/*
 * Bundles a widget with an optional location and the time of its last GPS update.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.domain.model.locations.LocationEntity
import java.time.Instant

data class WidgetWithLocationEntity(
    val widget: WidgetEntity,
    val location: LocationEntity?,
    val lastGpsUpdate: Instant,
)
