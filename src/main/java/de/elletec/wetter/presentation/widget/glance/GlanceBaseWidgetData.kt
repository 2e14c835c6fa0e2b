/*
 * Bundles the location, time zone, colours and optional last-update time a Glance widget draws
 * from into one data class with value equality.
 */
package de.elletec.wetter.presentation.widget.glance

import androidx.compose.ui.graphics.Color
import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant
import java.time.ZoneId

data class GlanceBaseWidgetData(
    val locationName: String,
    val locationGeoHash: String,
    val locationKey: LocationKey,
    val timeZone: ZoneId,
    val foregroundColor: Color,
    val backgroundColor: Color,
    val lastUpdatedInstant: Instant?,
)
