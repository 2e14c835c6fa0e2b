/*
 * Connects ItemTouchHelper drag and swipe gestures on the locations list to an
 * ItemTouchHelperAdapter. Each holder decides whether it may be dragged or swiped. Moves are
 * forwarded as source and target positions, and swipes as dismissals. The isMoving flag is set in
 * onMove and cleared in clearView, so onItemDropped fires once per drag, and only if an item
 * actually moved. Holders are cast to LocationListAdapter.ViewHolder and
 * ItemTouchHelperViewHolder, so the list must contain only holders of both types.
 */
package de.elletec.wetter.presentation.ui.search

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.presentation.ui.views.recycler.ItemTouchHelperAdapter
import de.elletec.wetter.presentation.ui.views.recycler.ItemTouchHelperViewHolder

class LocationsItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) :
    ItemTouchHelper.Callback() {

    /**
     * Stays true from the first accepted move until the gesture ends in clearView.
     */
    private var isMoving = false

    /**
     * False by default, so a long press does not start a drag until a caller turns this on.
     */
    var longPressDragEnabled = false

    override fun isLongPressDragEnabled() =
        longPressDragEnabled

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val holder = viewHolder as LocationListAdapter.ViewHolder
        // A holder that is not reorderable gets 0, so it can never be picked up; the swipe flags
        // follow the same rule.
        val dragFlags = if (holder.isReorderable()) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        val swipeFlags = if (holder.isSwipeable()) ItemTouchHelper.START or ItemTouchHelper.END else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val s = source as LocationListAdapter.ViewHolder
        val t = target as LocationListAdapter.ViewHolder

        // Both rows must be reorderable, so a dragged row cannot pass a fixed row; returning false
        // leaves the order unchanged.
        return if (s.isReorderable() && t.isReorderable()) {
            isMoving = true
            adapter.onItemMove(s.bindingAdapterPosition, t.bindingAdapterPosition)
            true
        } else {
            false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as ItemTouchHelperViewHolder?)?.onItemSelected()
        }

        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // Plain swipes never set isMoving, so they end without a drop notification.
        if (isMoving) {
            isMoving = false
            adapter.onItemDropped(viewHolder.bindingAdapterPosition)
        }

        (viewHolder as ItemTouchHelperViewHolder).onItemClear()
    }

    /**
     * Swiping is on for the whole list; getMovementFlags still gives non-swipeable rows no swipe
     * directions.
     */
    override fun isItemViewSwipeEnabled(): Boolean = true
}
