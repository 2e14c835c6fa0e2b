package de.elletec.wetter.presentation.profile.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.presentation.profile.configuration.ProfileConfigurationAdapter
import de.elletec.wetter.presentation.profile.configuration.ProfileConfigurationAdapterItem
import de.elletec.wetter.presentation.shared.views.recyclerview.ItemTouchHelperViewHolder

class ProfileItemTouchHelperCallback(
    private val adapter: ProfileItemTouchHelperAdapter,
    private val pressDragEnabled: Boolean
) : ItemTouchHelper.Callback() {

    /** If the drag and drop by long press is enabled.
     */
    override fun isLongPressDragEnabled() = pressDragEnabled

    /** Headers and non-draggable items can't be moved; all other items can be dragged
     * vertically and swiped horizontally.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // If the list's adapter is not a ProfileConfigurationAdapter, item is null and every row
        // except headers can move.
        return with(recyclerView.adapter as? ProfileConfigurationAdapter) {
            val item: ProfileConfigurationAdapterItem? =
                this?.items.orEmpty().getOrNull(viewHolder.bindingAdapterPosition)
            when {
                viewHolder is ProfileConfigurationAdapter.HeaderViewHolder -> makeMovementFlags(0, 0)
                item != null && !item.draggable -> makeMovementFlags(0, 0)
                else -> makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)
            }
        }
    }

    /** When an item is moved, forwards the source and target positions to the adapter.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMove(source.absoluteAdapterPosition, target.absoluteAdapterPosition)
        // Returning true tells ItemTouchHelper the move happened, so dragging continues from the
        // target slot.
        return true
    }

    /** When an item is swiped out, lets the adapter dismiss it.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.absoluteAdapterPosition)
    }

    /** Notifies the view holder when it gets selected for dragging or swiping.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // For the idle state the view holder is null, so selection is only reported while dragging
        // or swiping.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            val itemViewHolder = viewHolder as? ItemTouchHelperViewHolder
            itemViewHolder?.onItemSelected()
        }

        super.onSelectedChanged(viewHolder, actionState)
    }

    /** When the interaction with the item is over, clears the view holder's state and
     *  reports the end of the drag to the adapter.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // This is a hard cast. Every holder that can be dragged or swiped must implement
        // ItemTouchHelperViewHolder, or this throws ClassCastException.
        val itemViewHolder = viewHolder as ItemTouchHelperViewHolder
        itemViewHolder.onItemClear()

        // This runs after swipes as well as drags.
        adapter.onStopDrag()
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        // Swiping is always on. getMovementFlags still blocks headers and non-draggable items.
        return true
    }
}
