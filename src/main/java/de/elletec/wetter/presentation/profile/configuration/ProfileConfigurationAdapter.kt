/*
 * Backs a reorderable list of profile and location rows, each either placed (draggable, shown with
 * a move handle) or available (shown with an add button). Tapping or adding an available row moves
 * it to the end of the placed section, and a dismiss moves a placed row to the top of the
 * available section. Two headers, "already placed" at the top and "also available" after the last
 * placed row, are inserted by addHeadersIfNeeded only while both states are present, and
 * cleanUpHeadersIfNeeded removes them otherwise. The public items list is changed in place, so its
 * order and draggable flags are the state callers see. The stop-drag listener runs on onStopDrag
 * and after a delay once a row is placed.
 */
package de.elletec.wetter.presentation.profile.configuration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.databinding.ItemProfileHeaderBinding
import de.elletec.wetter.databinding.WeatherListItemBinding
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.view.ProfileItemTouchHelperAdapter
import de.elletec.wetter.presentation.shared.views.recyclerview.ItemTouchHelperViewHolder
import de.elletec.wetter.presentation.util.ThreadsUtils
import java.util.Collections

/**
 * Every reorder, placement and dismissal changes this same items list. itemDragListener receives
 * the view holder when a placed row is long-pressed.
 */
class ProfileConfigurationAdapter(
    val items: MutableList<ProfileConfigurationAdapterItem>,
    private val itemDragListener: (RecyclerView.ViewHolder) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProfileItemTouchHelperAdapter {
    /**
     * Fired by onStopDrag and after the delay posted in placeItem. doOnStopDrag replaces any
     * earlier block, so only one listener is kept.
     */
    private var onStopDragListener: (() -> Unit)? = null

    /**
     * Called with the row's ProfileType when a placed profile row is tapped. Nothing happens while
     * it is null.
     */
    var onLocationConfigForTypeRequested: ((ProfileType) -> Unit)? = null

    fun doOnStopDrag(block: () -> Unit) {
        onStopDragListener = block
    }

    /**
     * View types are ItemType ordinals, and onCreateViewHolder matches the same ordinals, so both
     * sides stay in step if the enum changes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ProfileConfigurationAdapterItem.ProfileItem -> ItemType.PROFILE_TYPE.ordinal
            is ProfileConfigurationAdapterItem.LocationItem -> ItemType.LOCATION_TYPE.ordinal
            is ProfileConfigurationAdapterItem.HeaderItem -> ItemType.HEADER_TYPE.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.PROFILE_TYPE.ordinal -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = WeatherListItemBinding.inflate(inflater, parent, false)
                ProfileViewHolder(binding)
            }
            ItemType.LOCATION_TYPE.ordinal -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = WeatherListItemBinding.inflate(inflater, parent, false)
                LocationViewHolder(binding)
            }
            ItemType.HEADER_TYPE.ordinal -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemProfileHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                // Not reached while getItemViewType only returns the three ordinals.
                throw IllegalStateException("Only PROFILE_TYPE,LOCATION_TYPE and HEADER_TYPE is allowed")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The casts hold because getItemViewType chose the holder class from the item at this same
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileViewHolder -> {
                holder.bind(
                    items[position] as ProfileConfigurationAdapterItem.ProfileItem,
                    itemDragListener
                )
            }
            is LocationViewHolder -> {
                holder.bind(
                    items[position] as ProfileConfigurationAdapterItem.LocationItem,
                    itemDragListener
                )
            }
            is HeaderViewHolder -> {
                holder.bind(items[position] as ProfileConfigurationAdapterItem.HeaderItem)
            }
        }
    }

    override fun onStopDrag() {
        onStopDragListener?.invoke()
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The last header is "also available", which marks the end of the placed section.
        val headerPosition = items.indexOfLast { it is ProfileConfigurationAdapterItem.HeaderItem }
        // While headers exist, position 0 is the "already placed" header, so moves from or onto it
        // are refused.
        if (headerPosition != -1 && (fromPosition == 0 || toPosition == 0)) {
            return false
        }
        // Only moves that land above the last header ("also available") are accepted, so placed
        // items stay in their section. Without headers indexOfLast returns -1 and the move is
        // accepted.
        return if (headerPosition == -1 || toPosition < headerPosition) {
            // Swapping keeps items in step with the displayed order, and notifyItemMoved animates
            // the row instead of rebinding it.
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            true
        } else {
            false
        }
    }

    /**
     * Left empty because onItemMove has already written each step into items.
     */
    override fun onItemDropped(position: Int) {
    }

    /**
     * Example: with [placed header, A, C, available header, B], dismissing A at 1 removes it,
     * finds the last header at 2 and reinserts A at 3, giving [placed header, C, available header,
     * A, B]. Headers stay because C is still placed.
     */
    override fun onItemDismiss(position: Int) {
        val item = items[position]
        // Headers are added before the flag is cleared, so addHeadersIfNeeded still counts this
        // item as placed when it positions the "also available" header.
        addHeadersIfNeeded()
        item.draggable = false
        items.remove(item)
        notifyItemRemoved(position)
        // With at most one item left there are no sections, so the item goes back at 0.
        val insertAt = if (items.size > 1) {
            val lastHeader = items.indexOfLast { it is ProfileConfigurationAdapterItem.HeaderItem }
            lastHeader + 1
        } else 0
        items.add(insertAt, item)
        notifyItemInserted(insertAt)
        cleanUpHeadersIfNeeded()
    }

    inner class LocationViewHolder(val binding: WeatherListItemBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {

        fun bind(
            item: ProfileConfigurationAdapterItem.LocationItem,
            itemDragListener: (RecyclerView.ViewHolder) -> Unit
        ) {
            // Visibility and listeners are set on every bind because a recycled holder may switch
            // between placed and available items.
            binding.weatherListItemAdd.isVisible = !item.draggable
            binding.weatherListItemMove.isVisible = item.draggable
            binding.textMain.text = item.displayName
            // The GPS icon shows only for LocationKey.Special.Current. The image is set either way
            // and visibility decides.
            binding.iconStart.isVisible = item.locationKey is LocationKey.Special.Current
            binding.iconStart.setImageResource(R.drawable.ic_gps)
            // Returns true so the long press is consumed even on available rows, where no drag
            // starts.
            binding.weatherListItemSurface.setOnLongClickListener {
                if (item.draggable) {
                    itemDragListener(this)
                }
                true
            }
            // Tapping a placed row does nothing; only available rows are placed this way.
            binding.weatherListItemSurface.setOnClickListener {
                if (!item.draggable) {
                    locationClick(item)
                }
            }
            binding.weatherListItemAdd.setOnClickListener { locationClick(item) }
        }

        private fun locationClick(item: ProfileConfigurationAdapterItem.LocationItem) =
            placeItem(item, this)

        override fun onItemSelected() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.weather_primary
                )
            )
        }

        override fun onItemClear() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.weather_primary
                )
            )
        }
    }

    inner class ProfileViewHolder(val binding: WeatherListItemBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        fun bind(
            item: ProfileConfigurationAdapterItem.ProfileItem,
            itemDragListener: (RecyclerView.ViewHolder) -> Unit
        ) {
            binding.weatherListItemAdd.isVisible = !item.draggable
            binding.weatherListItemMove.isVisible = item.draggable
            binding.textMain.text = itemView.context.getString(item.type.profileName)
            binding.iconStart.setImageResource(item.type.icon)
            binding.iconStart.isVisible = true
            // Both branches set a click listener, so a recycled holder never keeps the other
            // state's action.
            if (item.draggable) {
                binding.weatherListItemSurface.setOnClickListener {
                    onLocationConfigForTypeRequested?.invoke(item.type)
                }
            } else {
                binding.weatherListItemSurface.setOnClickListener { profileClick(item) }
            }
            binding.weatherListItemSurface.setOnLongClickListener {
                if (item.draggable) {
                    itemDragListener(this)
                }
                true
            }
            binding.weatherListItemAdd.setOnClickListener { profileClick(item) }
        }

        private fun profileClick(item: ProfileConfigurationAdapterItem.ProfileItem) =
            placeItem(item, this)

        /**
         * onItemSelected and onItemClear both set the surface to weather_primary.
         */
        override fun onItemSelected() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.weather_primary
                )
            )
        }

        override fun onItemClear() {
            binding.weatherListItemSurface.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.weather_primary
                )
            )
        }
    }

    /**
     * Headers get no click or long-press listeners, and their touch callbacks do nothing.
     */
    inner class HeaderViewHolder(val binding: ItemProfileHeaderBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        fun bind(item: ProfileConfigurationAdapterItem.HeaderItem) {
            binding.header.text = itemView.context.getString(item.nameRes)
        }

        override fun onItemSelected() {}

        override fun onItemClear() {}
    }

    /**
     * Only the ordinals are used, as view type ids.
     */
    private enum class ItemType {
        PROFILE_TYPE,
        LOCATION_TYPE,
        HEADER_TYPE
    }

    /**
     * Example: with [placed header, A, available header, B, C], placing C at 4 removes it, finds
     * the last header now at 2 and inserts C there, giving [placed header, A, C, available header,
     * B]. The move is reported as 4 to 2.
     */
    private fun placeItem(item: ProfileConfigurationAdapterItem, holder: RecyclerView.ViewHolder) {
        // Counted before headers are added. With a single item nothing is moved and only its flag
        // changes.
        val itemCountBeforeAdd = items.count { it !is ProfileConfigurationAdapterItem.HeaderItem }
        addHeadersIfNeeded()
        if (itemCountBeforeAdd > 1) {
            items.remove(item)
            val lastHeader = items.indexOfLast { it is ProfileConfigurationAdapterItem.HeaderItem }
            items.add(lastHeader, item)
            notifyItemMoved(holder.absoluteAdapterPosition, lastHeader)
            // The rebind requested here runs in a later layout pass, after draggable is set below,
            // so the row shows its move handle.
            notifyItemChanged(lastHeader)
        }
        item.draggable = true
        cleanUpHeadersIfNeeded()
        // The stop-drag listener runs once the delay given to ThreadsUtils.postDelayed has passed,
        // not straight away.
        ThreadsUtils.postDelayed(500) {
            onStopDragListener?.invoke()
        }
    }

    /**
     * Headers are inserted only when none exist and there are at least two non-header items.
     * Example: [A placed, B placed, C available] gets a header at 0, and anchor is 1 + 2 = 3,
     * giving [placed header, A, B, available header, C]. With nothing placed, anchor is -1 + 2 =
     * 1, so the second header follows the first.
     */
    private fun addHeadersIfNeeded() {
        val headerCount = items.count { it is ProfileConfigurationAdapterItem.HeaderItem }
        // This snapshot is taken before the top header is inserted, so its indices are one lower
        // than the matching positions in items afterwards.
        val draggableItems =
            items.filter { it !is ProfileConfigurationAdapterItem.HeaderItem }

        if (headerCount == 0 && draggableItems.size > 1) {
            items.add(
                0,
                ProfileConfigurationAdapterItem.HeaderItem(R.string.profile_widgets_text_already_placed)
            )
            // +2: one for the header just inserted at the top, one to go past the last draggable item
            val anchor = ((draggableItems.indexOfLast { it.draggable }) + 2).coerceAtLeast(1)
            items.add(
                anchor,
                ProfileConfigurationAdapterItem.HeaderItem(R.string.profile_widgets_text_also_available)
            )
            notifyDataSetChanged()
        }
    }

    /**
     * All headers are dropped once every item is placed or every item is available. An empty list
     * counts as both, so headers are removed then too.
     */
    private fun cleanUpHeadersIfNeeded() {
        val draggableItems =
            items.filter { it !is ProfileConfigurationAdapterItem.HeaderItem }
        val allDraggable = draggableItems.all { it.draggable }
        val nonDraggable = draggableItems.all { !it.draggable }

        if (allDraggable || nonDraggable) {
            items.removeIf { it is ProfileConfigurationAdapterItem.HeaderItem }
            notifyDataSetChanged()
        }
    }
}
