// Stands in for the Zenvotor ad SDK's link between its sequencer and the host's player
// (tv.zenvotor.smartclientandroid, not served): the host implements it.
package tv.zenvotor.smartclientandroid.lib.instream

import tv.zenvotor.smartclientandroid.lib.dto.SxEventType

/** Looks for ad slots due while the content plays. */
interface InstreamSequencer {
    /** Whether the due-slot check runs. */
    var checkJobActive: Boolean

    /** Loads an ad slot due now ([postRoll]: the one after the content); whether there was one. */
    fun loadPossibleAdSlot(postRoll: Boolean): Boolean
}

interface InstreamPlayerDelegate {
    val sequencer: InstreamSequencer
    fun onContentRequested()
    fun setBuffering(buffering: Boolean)
    fun setEventType(eventType: SxEventType)
    fun setKeepScreenOn(keepScreenOn: Boolean)
}
