/*
 * File-private holder of optional widget edits; every field defaults to null, so any subset may be
 * set.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import de.elletec.wetter.data.db.room.LocationKey

private data class WidgetChanges(
    val locationKey: LocationKey? = null,
    val background: String? = null,
    val foreground: String? = null,
)
