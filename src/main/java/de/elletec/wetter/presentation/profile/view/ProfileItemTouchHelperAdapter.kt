package de.elletec.wetter.presentation.profile.view

import de.elletec.wetter.presentation.shared.views.recyclerview.ItemTouchHelperAdapter

/**
 * Extends the generic touch helper adapter with a callback for the end of a drag.
 */
interface ProfileItemTouchHelperAdapter : ItemTouchHelperAdapter {

    /** Simple callback when drag and drop actions stop.
     */
    fun onStopDrag()

    /** Called when a dragged item is dropped at its new position. */
    fun onItemDropped(position: Int)
}
