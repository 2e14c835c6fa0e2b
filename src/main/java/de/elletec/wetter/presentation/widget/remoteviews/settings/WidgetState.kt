/*
 * File-private snapshot of a widget's location, colour strings and last update time; only the
 * location has a default.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import de.elletec.wetter.data.db.room.LocationKey
import java.time.Instant

private data class WidgetState(
    val locationKey: LocationKey? = null,
    val background: String,
    val foreground: String,
    val lastUpdated: Instant?,
)
