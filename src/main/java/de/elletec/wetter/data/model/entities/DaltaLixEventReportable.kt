/*
 * Exposes a DaltaLixTag's category and comment through AgofEventReportable and builds a reportable
 * event from them.
 */
package de.elletec.wetter.data.model.entities

import de.daltalix.lib.IOLEvent
import de.seltato.reporting.EventHelper
import de.seltato.reporting.interfaces.AgofEventReportable

class DaltaLixEventReportable constructor(
        private val tag: DaltaLixTag
) : AgofEventReportable {
    override fun getEvent(): IOLEvent {
        // The event name is fixed, so every instance reports the same event; only the tag's
        // category and comment vary.
        return EventHelper.getIOLEventFromString("video.play", tag.category, tag.comment)
    }

    override fun getComment(): String = tag.comment

    override fun getCategory(): String = tag.category
}
