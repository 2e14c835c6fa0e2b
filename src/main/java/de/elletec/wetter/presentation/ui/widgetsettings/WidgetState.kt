/*
 * Holds one widget's shown settings: its location (null if none is set), colour strings and last
 * refresh time.
 */
package de.elletec.wetter.presentation.ui.widgetsettings

import de.elletec.wetter.data.db.room.LocationKey
import java.time.Instant

data class WidgetState(
    val locationKey: LocationKey? = null,
    val background: String,
    val foreground: String,
    val lastUpdated: Instant?,
)
