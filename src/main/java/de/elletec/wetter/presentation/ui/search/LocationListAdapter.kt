package de.elletec.wetter.presentation.ui.search

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.SearchAdapterListItem
import de.elletec.wetter.databinding.ActivateGpsBtnItemBinding
import de.elletec.wetter.databinding.WeatherFavoriteListItemBinding
import de.elletec.wetter.presentation.ui.views.recycler.ItemTouchHelperAdapter
import de.elletec.wetter.presentation.ui.views.recycler.ItemTouchHelperViewHolder
import de.elletec.wetter.presentation.utils.MappingUtils

import timber.log.Timber

class LocationListAdapter(
    private val btnGpsClickListener: () -> Unit,
    private val itemLocationClickListener: (LocationKey) -> Unit,
    private val itemLocationEditListener: (LocationType.Editable) -> Unit,
    private val itemDeleteListener: (SearchAdapterListItem.Location) -> Unit,
    private val itemMoveListener: (Int, Int) -> Unit,
    private val itemDropListener: (SearchAdapterListItem.Location) -> Unit,
) : ListAdapter<SearchAdapterListItem, LocationListAdapter.ViewHolder>(ItemDiff),
    ItemTouchHelperAdapter {

    private var editMode = false
    /**
     * Rows are rebound only when the mode actually flips. Every location row reads editMode for
     * its texts, move handle and delete button.
     */
    fun setIsEditMode(isEditMode: Boolean) {
        val wasEditModeChanged = editMode != isEditMode
        editMode = isEditMode
        if (wasEditModeChanged) {notifyDataSetChanged()} // There might be quicker ways to figure out which items need to be redrawn
    }

    abstract class ViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        abstract fun isReorderable(): Boolean
        abstract fun isSwipeable(): Boolean
    }

    /**
     * Creates the [ViewHolder] for the given view type
     * @param parent [ViewGroup] that contains the view created here
     * @param viewType numeric identifier to determine which item layout to create
     * @return a [ViewHolder] for a [SearchAdapterListItem]
     * @see onBindViewHolder for binding it to a specific [ViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // TODO: Reduce duplication of inflating adapter view holders
            GPS_BUTTON -> {
                val binding = ActivateGpsBtnItemBinding.inflate(layoutInflater, parent, false)
                GpsButtonViewHolderView(binding)
            }
            LOCATION -> {
                val binding = WeatherFavoriteListItemBinding.inflate(layoutInflater, parent, false)
                LocationViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Re-sets the content of the ViewHolder
     *
     * @param holder   A [ViewHolder] created earlier for this type of [ViewHolder]
     * @param position Int representing the position of this item in the
     *                 [RecyclerView]
     * @see onCreateViewHolder for creating ViewHolders for this adapter and [RecyclerView]
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val listItem = getItem(position)) {
            is SearchAdapterListItem.GpsButton -> {
                // This cast holds because getItemViewType maps each item class to the holder type
                // that onCreateViewHolder built for it.
                holder as GpsButtonViewHolderView
                holder.bind(btnGpsClickListener)
            }
            is SearchAdapterListItem.Location -> {
                holder as LocationViewHolder
                holder.bind(
                    item = listItem,
                    itemLocationClickListener = itemLocationClickListener,
                    itemDeleteListener = ::onItemDismiss,
                    itemEditListener = itemLocationEditListener,
                    editMode = editMode
                )
            }
        }
    }

    /**
     * Used to determine which type of [ViewHolder] to create and bind
     *
     * @param position the index of the item in the adapter
     */
    override fun getItemViewType(position: Int): Int {
        val currentItem = currentList[position]
        return when (currentItem) {
            is SearchAdapterListItem.GpsButton -> GPS_BUTTON
            is SearchAdapterListItem.Location -> LOCATION
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Every move is reported as accepted. The adapter's list is not changed here; the shown
        // order changes only when a new list is submitted.
        itemMoveListener(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
        val item = getItem(position)
        // Non-location items are logged and ignored instead of reaching the delete listener.
        if (item !is SearchAdapterListItem.Location) { Timber.w("Shouldn't be able to dismiss non-location item $item"); return }
        itemDeleteListener(item)
    }

    override fun onItemDropped(position: Int) {
        val item = getItem(position)
        if (item !is SearchAdapterListItem.Location) { Timber.w("Shouldn't be able to move non-location item $item"); return }
        itemDropListener(item)
    }

    class LocationViewHolder(
        val binding: WeatherFavoriteListItemBinding,
    ) : ViewHolder(binding.root), ItemTouchHelperViewHolder {

        override fun isReorderable() = reorderable
        private var reorderable: Boolean = false

        override fun isSwipeable() = swipeable
        private var swipeable = false

        fun bind(
            item: SearchAdapterListItem.Location,
            itemLocationClickListener: (LocationKey) -> Unit,
            itemDeleteListener: (Int) -> Unit,
            itemEditListener: (LocationType.Editable) -> Unit,
            editMode: Boolean,
        ) {
            binding.apply {
                // These are refreshed on every bind, so a recycled holder answers isReorderable
                // and isSwipeable for the item it now shows.
                reorderable = item.canBeReordered
                swipeable = item.canBeDeleted

                itemView.setOnClickListener {
                    itemLocationClickListener(item.locationKey)
                }
                textMain.text = item.displayName

                // getIdentifier returns 0 for an unknown name, and a drawable lookup with id 0
                // throws. Any such failure clears the background and is logged, and the rest of
                // the binding still runs.
                try {
                    val resId = itemView.resources.getIdentifier(
                        item.mappedCondition.bg,
                        "drawable",
                        "de.elletec.wetter"
                    )
                    val backgroundDrawable =
                        ResourcesCompat.getDrawable(root.resources, resId, null)

                    val icon = item.mappedCondition.fg
                    // if we don't know the icon we will just use the background only
                    val overlayDrawable =
                        MappingUtils.getForegroundDrawable(icon, root.resources)

                    // 255 * 0.75 = 191.25, which truncates to an alpha of 191 for both layers.
                    backgroundDrawable?.alpha = (255 * BACKGROUND_OPACITY).toInt()
                    overlayDrawable?.alpha = (255 * BACKGROUND_OPACITY).toInt()
                    // Only non-null drawables are layered. An unknown icon leaves just the
                    // background, and if both are missing the LayerDrawable is empty.
                    val layers = mutableListOf<Drawable>().apply {
                        backgroundDrawable?.let { add(it) }
                        overlayDrawable?.let { add(it) }
                    }.toTypedArray()
                    weatherListItemSurface.background = LayerDrawable(layers)
                } catch (e: Exception) {
                    weatherListItemSurface.background = null
                    Timber.e(e)
                }

                // In edit mode a reorderable row swaps its condition and temperature texts for the
                // move handle. All other rows show the texts.
                if (editMode && item.canBeReordered) {
                    textEndTop.isVisible = false
                    textEndBottom.isVisible = false
                    weatherListItemMove.isVisible = true
                } else {
                    textEndTop.isVisible = true
                    textEndTop.text = item.mappedCondition.text
                    textEndBottom.isVisible = true
                    textEndBottom.text = root.resources.getString(R.string.temperature, item.temperature)
                    weatherListItemMove.isVisible = false
                }

                if (editMode && item.canBeDeleted) {
                    weatherListItemDelete.isVisible = true
                    weatherListItemDelete.setOnClickListener {
                        // The position is read when the button is tapped, not when the row is
                        // bound, so moves and removals made since binding still resolve to the
                        // row's current index.
                        val position = bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            itemDeleteListener(position)
                        }
                    }
                } else {
                    // Holders are recycled, so every branch sets visibility and listener. Setting
                    // a listener makes the view clickable, and clearing it does not undo that, so
                    // clickable is reset explicitly.
                    weatherListItemDelete.isVisible = false
                    weatherListItemDelete.setOnClickListener(null)
                    weatherListItemDelete.isClickable = false
                }

                // Both branches set the icon's visibility, so a recycled special-location row does
                // not keep its icon on a favorite.
                when (item.locationKey) {
                    is LocationKey.Special -> {
                        iconStart.isVisible = true
                        val iconResId = when (item.locationKey) {
                            is LocationKey.Special.Current -> R.drawable.ic_gps_square
                            is LocationKey.Special.Home -> R.drawable.ic_home_location
                            is LocationKey.Special.Work -> R.drawable.ic_work_location
                        }
                        iconStart.setImageDrawable(ContextCompat.getDrawable(itemView.context, iconResId))
                    }
                    is LocationKey.Favorite -> {
                        iconStart.isVisible = false
                    }
                }
            }
        }

        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        override fun onItemClear() {
            // Color 0 is fully transparent, which removes the drag highlight.
            itemView.setBackgroundColor(0)
        }
    }

    class GpsButtonViewHolderView(
        val binding: ActivateGpsBtnItemBinding,
    ) : ViewHolder(binding.root) {

        override fun isReorderable() = false
        override fun isSwipeable() = false

        fun bind(btnGpsClickListener: () -> Unit) {
            binding.gpsEnableRoot.setOnClickListener {
                btnGpsClickListener()
            }
        }
    }

    object ItemDiff : DiffUtil.ItemCallback<SearchAdapterListItem>() {
        /**
         * Called to check whether two objects represent the same item.
         *
         *
         * For example, if your items have unique ids, this method should check their id equality.
         *
         *
         * Note: `null` items in the list are assumed to be the same as another `null`
         * item and are assumed to not be the same as a non-`null` item. This callback will
         * not be invoked for either of those cases.
         *
         * @param oldItem The item in the old list.
         * @param newItem The item in the new list.
         * @return True if the two items represent the same object or false if they are different.
         * @see .areContentsTheSame
         */
        override fun areItemsTheSame(oldItem: SearchAdapterListItem, newItem: SearchAdapterListItem): Boolean {
            return when {
                // Items of different classes never match. Two GpsButton items both yield a null
                // key here, so they count as the same item.
                oldItem::class != newItem::class -> false
                else -> {
                    val oldItemKey = (oldItem as? SearchAdapterListItem.Location)?.locationKey
                    // Found item with matching type and key return same
                    oldItemKey == (newItem as? SearchAdapterListItem.Location)?.locationKey
                }
            }
        }

        /**
         * Called to check whether two items have the same data.
         *
         *
         * This information is used to detect if the contents of an item have changed.
         *
         *
         * This method to check equality instead of [Object.equals][] so that you can
         * change its behavior depending on your UI. For example, if you are using
         * [DiffUtil] with a
         * [android.widget.ArrayAdapter], you should return whether the items' visual
         * representations are the same.
         *
         *
         * This method is called only if [.areItemsTheSame] returns
         * `true` for these items.
         *
         *
         * Note: Two `null` items or null and non-`null` items are assumed not to be the
         * same as the contents. This callback will not be invoked for either of those cases.
         *
         * @param oldItem The item in the old list.
         * @param newItem The item in the new list.
         * @return True if the contents of the items are the same or false if they are different.
         */
        override fun areContentsTheSame(oldItem: SearchAdapterListItem, newItem: SearchAdapterListItem): Boolean {
            // Content equality is the items' own equals, so a row is rebound whenever that reports
            // a difference.
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * These ids only need to be distinct. getItemViewType returns them, and onCreateViewHolder
         * switches on them.
         */
        private const val GPS_BUTTON = 0
        private const val LOCATION = 1

        private const val BACKGROUND_OPACITY = 0.75f
    }
}
