package de.elletec.wetter.presentation.shared.views.recyclerview

/**
 * An adapter whose rows an ItemTouchHelper can move and swipe away.
 */
interface ItemTouchHelperAdapter {

    /** A row was dragged from [fromPosition] to [toPosition]; true when the move is accepted. */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /** The row at [position] was swiped away. */
    fun onItemDismiss(position: Int)
}
