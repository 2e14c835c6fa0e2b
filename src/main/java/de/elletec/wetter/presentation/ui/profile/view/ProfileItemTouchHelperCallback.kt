package de.elletec.wetter.presentation.ui.profile.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapter
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapterItem
import de.elletec.wetter.presentation.ui.views.recycler.ItemTouchHelperViewHolder

class ProfileItemTouchHelperCallback(
    private val adapter: ProfileItemTouchHelperAdapter,
    private val pressDragEnabled: Boolean
) : ItemTouchHelper.Callback() {
    /**
     * Long-press dragging is fixed per instance by the constructor flag.
     */
    override fun isLongPressDragEnabled() = pressDragEnabled

    /**
     * Dividers and all items after the last divider can be neither dragged nor swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is ProfileConfigurationAdapter.DividerViewHolder) {
            makeMovementFlags(0, 0)
        } else {
            val absoluteAdapterPosition: Int = viewHolder.absoluteAdapterPosition
            // Requires the adapter to be a ProfileConfigurationAdapter; any other implementation
            // throws ClassCastException here.
            val profileConfigurationAdapter: ProfileConfigurationAdapter =
                adapter as ProfileConfigurationAdapter
            // Walks backwards from the end to find the last DividerItem. After previous(),
            // nextIndex() is the index of the item just returned. Example: items [A, Divider, B,
            // Divider, C] give 3, so A and B can move and C cannot.
            val iterator =
                profileConfigurationAdapter.items.listIterator(profileConfigurationAdapter.items.size)
            var it: Int
            while (true) {
                if (iterator.hasPrevious()) {
                    if (iterator.previous() is ProfileConfigurationAdapterItem.DividerItem) {
                        it = iterator.nextIndex()
                        break
                    }
                } else {
                    // With no divider at all, every position is greater than -1, so no item can be
                    // dragged or swiped.
                    it = -1
                    break
                }
            }
            if (absoluteAdapterPosition > it) {
                makeMovementFlags(0, 0)
            } else {
                // Drag is vertical only; swipe is allowed toward both START and END.
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
                        or ItemTouchHelper.START
                        or ItemTouchHelper.END)
            }
        }

    /**
     * Sends onItemMove to the specified touch helper adapter.
     *
     * @param recyclerView
     * @param source The ViewHolder will be dragged by the user.
     * @param target The ViewHolder over which the currently active item is
     * being dragged.
     * @return Always true.
     * @see ProfileItemTouchHelperAdapter.onItemMove
     */
    override fun onMove(recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder): Boolean {
        adapter.onItemMove(source.absoluteAdapterPosition, target.absoluteAdapterPosition)
        // Returning true tells ItemTouchHelper the move was applied, so dragging continues from
        // the target position.
        return true
    }

    override fun isItemViewSwipeEnabled() = true

    /**
     * Sends onItemDismiss() to the specified touch helper adapter.
     *
     * @param viewHolder The ViewHolder which has been swiped by the user.
     * @param direction The direction to which the ViewHolder is swiped. It is
     * one of [.LEFT], [.RIGHT] or [.START], [.END].
     * @see ProfileItemTouchHelperAdapter.onItemDismiss
     */
    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.absoluteAdapterPosition)
    }

    /**
     * Called when the [ViewHolder] changes. If the previous state is not
     * [.ACTION_STATE_IDLE], then this method is called when the motion stops and
     * removed from the ItemView.
     * <br></br>
     * If new ViewHolder is not `null` but `isCurrentlyActive`
     * is `true`, it usually means user has just grabbed the ItemView and
     * started a swipe or drag operation.
     *
     * @param viewHolder The new selected ViewHolder or `null` if
     * selection is cleared;
     * @param actionState One of [.ACTION_STATE_IDLE], [.ACTION_STATE_SWIPE]
     * or [.ACTION_STATE_DRAG].
     * @see .clearView
     * @see ViewHolder.absoluteAdapterPosition
     */
    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Selected holders must implement ItemTouchHelperViewHolder, or the cast throws.
            val itemTouchHelperViewHolder = viewHolder as ItemTouchHelperViewHolder?
            itemTouchHelperViewHolder?.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * Called when the user interaction with the [ViewHolder] is over.
     * Sends onItemClear() to the ViewHolder which can be used to deselect
     * it, and onStopDrag() to the adapter.
     *
     * @param recyclerView
     * @param viewHolder The ViewHolder which was dragged or swiped by the user.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Calls super first so ItemTouchHelper resets the item view before the holder and adapter
        // are notified.
        super.clearView(recyclerView, viewHolder)
        val itemViewHolder = viewHolder as ItemTouchHelperViewHolder
        itemViewHolder.onItemClear()
        adapter.onStopDrag()
    }

}
