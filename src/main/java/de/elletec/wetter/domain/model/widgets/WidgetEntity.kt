/*
 * Domain widget record; locationKey is a var, the only field that can be reassigned after
 * construction.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant

data class WidgetEntity(
    val widgetId: Int,
    var locationKey: LocationKey,
    val lastUpdate: Instant,
    val background: String,
    val foreground: String
)
