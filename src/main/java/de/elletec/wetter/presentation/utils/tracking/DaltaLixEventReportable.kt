/*
 * Adapts a tag to the reporting interface. Each getter reads the tag when it is called, and the
 * event is rebuilt on every access with the fixed category "video.play".
 */
package de.elletec.wetter.presentation.utils.tracking

import de.daltalix.lib.IOLEvent
import de.elletec.wetter.data.model.entities.DaltaLixTag
import de.seltato.reporting.EventHelper
import de.seltato.reporting.interfaces.AgofEventReportable

class DaltaLixEventReportable(private val tag: DaltaLixTag) : AgofEventReportable {

    override val event: IOLEvent
        get() = EventHelper.getIOLEventFromString(
            eventCategory = "video.play",
            category = tag.category,
            comment = tag.comment
        )

    override val comment: String
        get() = tag.comment

    override val category: String
        get() = tag.category
}
