/*
 * Shows profile and location rows in a reorderable RecyclerView list, with divider rows splitting
 * it into sections: rows placed before the last divider are made draggable, and rows after it are
 * not. The adapter keeps the caller's mutable list and changes it in place. Both the view-holder
 * click handlers and the ItemTouchHelper callbacks (onItemMove, onItemDismiss, onStopDrag) edit
 * that same list, and getItems returns it, so the caller sees the current order. The stop-drag
 * listener runs when a drag ends, and 500 ms after a click moves a row up.
 */
package de.elletec.wetter.presentation.ui.profile.adapter

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.databinding.ItemProfileDividerBinding
import de.elletec.wetter.databinding.WeatherListItemBinding
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapterItem.DividerItem
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapterItem.LocationItem
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapterItem.ProfileItem
import de.elletec.wetter.presentation.ui.profile.view.ProfileItemTouchHelperAdapter
import de.elletec.wetter.presentation.ui.views.recycler.ItemTouchHelperViewHolder
import de.elletec.wetter.presentation.utils.doAfterUnsafe
import de.elletec.wetter.presentation.utils.getDrawableResource
import java.util.Collections

class ProfileConfigurationAdapter(
    private val items: MutableList<ProfileConfigurationAdapterItem>,
    private val itemDragListener: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProfileItemTouchHelperAdapter {

    /**
     * Each constant's ordinal is used as the RecyclerView view type, so getItemViewType and
     * onCreateViewHolder must both keep going through ordinal to stay in step.
     */
    private enum class ItemType {
        PROFILE_TYPE,
        LOCATION_TYPE,
        DIVIDER_TYPE
    }

    /**
     * Invoked when a draggable profile row is tapped, with that profile's type; nothing happens
     * while it is null.
     */
    var onLocationConfigForTypeRequested: ((ProfileType) -> Unit)? = null

    /**
     * Returns the live backing list, not a copy, so changes made by callers bypass the notify
     * calls.
     */
    fun getItems(): MutableList<ProfileConfigurationAdapterItem> = items

    /**
     * Holds at most one listener; each call to doOnStopDrag replaces the previous one.
     */
    private var onStopDragListener: (() -> Unit)? = null

    fun doOnStopDrag(block: () -> Unit) {
        onStopDragListener = block
    }

    override fun getItemViewType(position: Int): Int =
        items[position].let {
            when (it) {
                is ProfileItem -> ItemType.PROFILE_TYPE.ordinal
                is LocationItem -> ItemType.LOCATION_TYPE.ordinal
                is DividerItem -> ItemType.DIVIDER_TYPE.ordinal
            }
        }

    /**
     * Profile and location rows share the same inflated layout and differ only in their holder.
     * Any view type other than the three ordinals throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        viewType == ItemType.PROFILE_TYPE.ordinal -> {
            val binding = WeatherListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProfileViewHolder(binding)
        }
        viewType == ItemType.LOCATION_TYPE.ordinal -> {
            val binding = WeatherListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            LocationViewHolder(binding)
        }
        viewType == ItemType.DIVIDER_TYPE.ordinal -> {
            val binding = ItemProfileDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DividerViewHolder(binding)
        }
        else -> throw IllegalStateException("Only PROFILE_TYPE,LOCATION_TYPE and DIVIDER_TYPE is allowed")
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size

    /**
     * The casts assume the holder was created for this position's view type, which getItemViewType
     * guarantees while the list and its notifications stay in sync.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileViewHolder -> holder.bind(items[position] as ProfileItem, itemDragListener)
            is LocationViewHolder -> holder.bind(items[position] as LocationItem, itemDragListener)
            is DividerViewHolder -> holder.bind(items[position] as DividerItem)
        }
    }

    inner class DividerViewHolder(val binding: ItemProfileDividerBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        fun bind(item: DividerItem) {
            binding.divider.text = item.name
        }

        override fun onItemSelected() = Unit

        override fun onItemClear() = Unit
    }

    inner class LocationViewHolder(val binding: WeatherListItemBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        /**
         * Listeners are set again on every bind because recycled holders would otherwise keep
         * closures over a previous item.
         */
        fun bind(item: LocationItem, itemDragListener: (RecyclerView.ViewHolder) -> Unit) {
            binding.apply {
                weatherListItemAdd.visibility = if (item.draggable) GONE else VISIBLE
                weatherListItemMove.visibility = if (item.draggable) VISIBLE else GONE
                textMain.text = item.displayName
                // Only the current-location key gets the GPS icon. All other locations hide it.
                iconStart.visibility = if (item.locationKey is LocationKey.Special.Current) VISIBLE else GONE
                iconStart.setImageResource(R.drawable.ic_gps)
            }

            // A long press starts a drag only for draggable rows. It returns true either way, so
            // the press is consumed and no click follows it.
            binding.weatherListItemSurface.setOnLongClickListener { _ ->
                if (item.draggable) itemDragListener(this)
                true
            }

            // Tapping an inactive row activates it, the same as its add button. Tapping an active
            // row does nothing.
            binding.weatherListItemSurface.setOnClickListener {
                if (!item.draggable) locationClick(item)
            }

            binding.weatherListItemAdd.setOnClickListener {
                locationClick(item)
            }
        }

        // Moves the item to the end of the active section, right before the last divider
        private fun locationClick(item: LocationItem) {
            // Example: [D0, P1, D2, L3] with L3 clicked becomes [D0, P1, D2], the last divider is
            // at 2, and L3 is inserted there to give [D0, P1, L3, D2]. The move is reported from 3
            // to 2.
            items.remove(item)
            val index = items.indexOfLast { it is DividerItem }
            items.add(index, item)
            item.draggable = true
            notifyItemMoved(absoluteAdapterPosition, index)
            // Rebinds the moved row so it shows the move handle instead of the add button now that
            // draggable is true.
            notifyItemChanged(index)
            doAfterUnsafe(500) { onStopDragListener?.invoke() }
        }

        /**
         * Highlights the row while it is being dragged or swiped. onItemClear restores the normal
         * colour.
         */
        override fun onItemSelected() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.colorPrimarySelectDark)
            )
        }

        override fun onItemClear() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.colorPrimaryVariant)
            )
        }
    }

    inner class ProfileViewHolder(val binding: WeatherListItemBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        fun bind(item: ProfileItem, itemDragListener: (RecyclerView.ViewHolder) -> Unit) {
            binding.run {
                weatherListItemAdd.visibility = if (item.draggable) GONE else VISIBLE
                weatherListItemMove.visibility = if (item.draggable) VISIBLE else GONE
                textMain.text = item.name
                iconStart.setImageResource(itemView.context.getDrawableResource(item.icon))
                iconStart.visibility = VISIBLE
            }

            // An active profile row opens location configuration for its type on tap. An inactive
            // one is activated instead.
            if (item.draggable)
                binding.weatherListItemSurface.setOnClickListener {
                    onLocationConfigForTypeRequested?.invoke(item.type)
                } else
                binding.weatherListItemSurface.setOnClickListener {
                    profileClick(item)
                }

            binding.weatherListItemSurface.setOnLongClickListener { _ ->
                if (item.draggable) itemDragListener(this)
                true
            }

            binding.weatherListItemAdd.setOnClickListener {
                profileClick(item)
            }
        }

        // Moves the item to the end of the active section, right before the last divider
        private fun profileClick(item: ProfileItem) {
            items.remove(item)
            val index = items.indexOfLast { it is DividerItem }
            items.add(index, item)
            item.draggable = true
            notifyItemMoved(absoluteAdapterPosition, index)
            notifyItemChanged(index)
            doAfterUnsafe(500) { onStopDragListener?.invoke() }
        }

        override fun onItemSelected() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.colorPrimarySelectDark)
            )
        }

        override fun onItemClear() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.colorPrimaryVariant)
            )
        }
    }

    override fun onItemDismiss(position: Int) {
        // Moves the row to the start of the section after the last divider and makes it
        // non-draggable. Example: [D0, P1, P2, D3, L4] dismissing 1 gives [D0, P2, D3, L4], the
        // last divider is at 2, and P1 is inserted at 3 to give [D0, P2, D3, P1, L4].
        val item = items[position]
        item.draggable = false
        items.removeAt(position)
        notifyItemRemoved(position)
        val indexOfDivider = items.indexOfLast { it is DividerItem }
        val index = indexOfDivider + 1
        items.add(index, item)
        notifyItemInserted(index)
    }

    override fun onItemDropped(position: Int) {
        // Do nothing
    }

    /**
     * Position 0 can neither be dragged nor be a drop target. Targets at or after the last divider
     * are refused, so rows are reordered only within the active section. Example: with the last
     * divider at 3, moving 1 to 2 swaps the rows and returns true, while 2 to 3 returns false.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition == 0 || toPosition == 0) return false
        val indexOfDivider = items.indexOfLast { it is DividerItem }
        return if (toPosition < indexOfDivider) {
            // Swaps rather than shifts, which matches one-step moves reported during a drag.
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            true
        } else false
    }

    /**
     * Forwarded to whoever registered through doOnStopDrag, typically to persist the new order.
     */
    override fun onStopDrag() {
        onStopDragListener?.invoke()
    }

}
