/*
 * Renders one lazy-list row by casting items[index] to TrackingDataModel and drawing it with
 * AnalyticsElement, or skips the row when composition allows.
 */
package de.elletec.wetter.presentation.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.elletec.wetter.presentation.tracking.TrackingDataModel

class AnalyticsItemContent(private val items: List<*>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(it: LazyItemScope, index: Int, composer: Composer, unknown: Int) {
        sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
        // Zero incoming flag bits for a parameter mean it is checked here: changed(it) yields 4 or
        // 2, changed(index) 0x20 or 0x10.
        var dirty = if ((unknown and 0x6) == 0) {
            (if (composer.changed(it)) 4 else 2) or unknown
        } else {
            unknown
        }
        if ((unknown and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Incoming flags 0 with nothing changed give dirty 0x12, masked 0x12, so the body still
        // runs.
        if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Throws if index is out of range or the element is not a TrackingDataModel.
            val model = items[index] as TrackingDataModel
            composer.startReplaceGroup(1101078332)
            sourceInformation(composer, "C*245@10559L22:AnalyticsOverlay.kt#r1mt3z")
            AnalyticsElement(model, composer, 0x0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
