/*
 * Shows a mixed list of one kind of GPS-enable button row and saved-location rows, with an edit
 * mode that reveals delete and move controls. getItemViewType maps each entry to a view type.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder binds it with the
 * constructor callbacks. Swipe, drag and drop events arrive through the ItemTouchHelperAdapter
 * methods, which pass only Location items on to the listeners. The adapter never reorders or
 * removes entries itself, so rows change only when a new list is submitted. The editMode flag is
 * read on every bind, so changing it rebinds all rows.
 */
package de.elletec.wetter.presentation.forecast.search

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.SearchAdapterListItem
import de.elletec.wetter.databinding.ActivateGpsBtnItemBinding
import de.elletec.wetter.databinding.WeatherFavoriteListItemBinding
import de.elletec.wetter.presentation.shared.views.recyclerview.ItemTouchHelperAdapter
import de.elletec.wetter.presentation.shared.views.recyclerview.ItemTouchHelperViewHolder
import de.elletec.wetter.presentation.utils.formatToDegreeString
import de.elletec.wetter.presentation.utils.MappingUtils
import timber.log.Timber

class LocationListAdapter(
    private val btnGpsClickListener: () -> Unit,
    private val itemLocationClickListener: (LocationKey) -> Unit,
    private val itemDeleteListener: (SearchAdapterListItem.Location) -> Unit,
    private val itemMoveListener: (Int, Int) -> Unit,
    private val itemDropListener: (SearchAdapterListItem.Location) -> Unit
) : ListAdapter<SearchAdapterListItem, LocationListAdapter.ViewHolder>(
    ItemDiff
), ItemTouchHelperAdapter {

    private var editMode = false
    /**
     * Edit state is not part of the items, so DiffUtil cannot see it and a full rebind is the only
     * way rows pick it up. It rebinds only on a real change: calling with true twice rebinds once.
     */
    fun setIsEditMode(isEditMode: Boolean) {
        val changed = editMode != isEditMode
        editMode = isEditMode
        if (changed) {
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val GPS_BUTTON = 0
        private const val LOCATION = 1
        /**
         * Applied to both weather layers as alpha (255 * 0.75).toInt() = 191.
         */
        private const val BACKGROUND_OPACITY = 0.75F
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only the two constants returned by getItemViewType reach here; anything else throws.
        return when (viewType) {
            GPS_BUTTON -> GpsButtonViewHolderView(
                ActivateGpsBtnItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            LOCATION -> LocationViewHolder(
                WeatherFavoriteListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts rely on getItemViewType having given this same position the matching view
        // type.
        when (val item = getItem(position)) {
            is SearchAdapterListItem.GpsButton -> {
                (holder as GpsButtonViewHolderView).bind(btnGpsClickListener)
            }
            is SearchAdapterListItem.Location -> {
                (holder as LocationViewHolder).bind(
                    item,
                    itemLocationClickListener,
                    this::onItemDismiss,
                    editMode
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, which compiles only because SearchAdapterListItem has
        // exactly these two subtypes.
        return when (currentList[position]) {
            is SearchAdapterListItem.GpsButton -> GPS_BUTTON
            is SearchAdapterListItem.Location -> LOCATION
        }
    }

    /**
     * It always reports success but leaves currentList untouched. The listener gets raw adapter
     * positions, which count the GPS button row if one is present.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        itemMoveListener(fromPosition, toPosition)
        return true
    }

    /**
     * The position comes either from a swipe or from the delete button's bindingAdapterPosition. A
     * non-location item is logged and ignored.
     */
    override fun onItemDismiss(position: Int) {
        val item = getItem(position)
        if (item !is SearchAdapterListItem.Location) {
            Timber.w("Shouldn't be able to dismiss non-location item $item")
            return
        }

        itemDeleteListener(item)
    }

    /**
     * Called when a drag ends, with the item's final position. Non-location items are logged and
     * skipped.
     */
    override fun onItemDropped(position: Int) {
        val item = getItem(position)
        if (item !is SearchAdapterListItem.Location) {
            Timber.w("Shouldn't be able to move non-location item $item")
            return
        }

        itemDropListener(item)
    }

    /**
     * Gives each row its own flags for whether it may be dragged or swiped.
     */
    abstract class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun isReorderable(): Boolean
        abstract fun isSwipeable(): Boolean
    }

    /**
     * The GPS button row can never be dragged or swiped.
     */
    class GpsButtonViewHolderView(val binding: ActivateGpsBtnItemBinding) :
        ViewHolder(binding.root) {
        override fun isReorderable(): Boolean {
            return false
        }

        override fun isSwipeable(): Boolean {
            return false
        }

        fun bind(
            btnGpsClickListener: () -> Unit,
        ) = with(binding) {
            gpsEnableRoot.setOnClickListener { btnGpsClickListener() }
        }
    }

    /**
     * Inner so a row click can call the adapter's notifyDataSetChanged.
     */
    inner class LocationViewHolder(
        val binding: WeatherFavoriteListItemBinding
    ) : ViewHolder(binding.root), ItemTouchHelperViewHolder {
        /**
         * Both flags are reset from the item on every bind, because holders are recycled between
         * items.
         */
        private var isReorderable = false
        private var isSwipeable = false

        override fun isReorderable(): Boolean {
            return isReorderable
        }

        override fun isSwipeable(): Boolean {
            return isSwipeable
        }

        fun bind(
            item: SearchAdapterListItem.Location,
            itemLocationClickListener: (LocationKey) -> Unit,
            itemDeleteListener: (Int) -> Unit,
            editMode: Boolean
        ) = with(binding) {
            val locationViewHolder = this@LocationViewHolder
            isReorderable = item.canBeReordered
            isSwipeable = item.canBeDeleted
            // Rebinds every row before reporting the tapped location key.
            itemView.setOnClickListener {
                notifyDataSetChanged()
                itemLocationClickListener(item.locationKey)
            }

            textMain.text = item.displayName
            try { // TODO This is hacky, should be combined into a drawable
                // Looks up the background drawable by the name in mappedCondition.bg. An unknown
                // name gives 0, which makes getDrawable throw; the catch below then leaves the row
                // with whatever background it had before.
                val bgId = itemView.resources.getIdentifier(
                    item.mappedCondition.bg,
                    "drawable",
                    "de.elletec.wetter"
                )
                val bgDrawable: Drawable? = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    bgId, null
                )

                val fgDrawable: Drawable? =
                    MappingUtils.getForegroundDrawable(item.mappedCondition.fg, binding.root.resources)
                bgDrawable?.alpha =
                    (255.toFloat() * BACKGROUND_OPACITY).toInt()
                fgDrawable?.alpha =
                    (255.toFloat() * BACKGROUND_OPACITY).toInt()

                // The background goes in first, so the foreground is drawn on top. If both are
                // null, the empty LayerDrawable clears the background.
                val list = mutableListOf<Drawable>()
                if (bgDrawable != null) { list.add(bgDrawable) }
                if (fgDrawable != null) { list.add(fgDrawable) }
                binding.weatherListItemSurface.background = LayerDrawable(list.toTypedArray())
            } catch (e : Exception) {
                Timber.e(e, "Failed to set background in location list.")
            }

            // In edit mode, reorderable rows swap condition text and temperature for a move
            // handle. Both branches set all three visibilities, since a recycled holder may carry
            // the other state.
            if (editMode && item.canBeReordered) {
                textEndTop.visibility = View.GONE
                textEndBottom.visibility = View.GONE
                weatherListItemMove.visibility = View.VISIBLE
            } else {
                textEndTop.visibility = View.VISIBLE
                textEndTop.text = item.mappedCondition.text
                textEndBottom.visibility = View.VISIBLE
                textEndBottom.text = formatToDegreeString(item.temperature)
                weatherListItemMove.visibility = View.GONE
            }

            // The position is read at click time, not bind time, so it stays correct after rows
            // above have shifted.
            if (editMode && item.canBeDeleted) {
                weatherListItemDelete.visibility = View.VISIBLE
                weatherListItemDelete.setOnClickListener {
                    itemDeleteListener(locationViewHolder.bindingAdapterPosition)
                }
            } else {
                weatherListItemDelete.visibility = View.GONE
                weatherListItemDelete.setOnClickListener(null)
                // Clearing the listener does not reset clickability, so it is turned off
                // explicitly.
                weatherListItemDelete.isClickable = false
            }

            // Special items get the location icon
            if (item.locationKey is LocationKey.Special) {
                iconStart.visibility = View.VISIBLE
                // Exhaustive over the three Special subtypes, with no else branch.
                val icon: Int = when (item.locationKey) {
                    is LocationKey.Special.Current -> R.drawable.ic_gps
                    is LocationKey.Special.Home -> R.drawable.ic_home_location
                    is LocationKey.Special.Work -> R.drawable.ic_work_location
                }

                iconStart.setImageDrawable(ContextCompat.getDrawable(itemView.context, icon))
            } else if (item.locationKey is LocationKey.Favorite) {
                iconStart.visibility = View.GONE
            }
        }

        /**
         * Highlights the row while it is being dragged or swiped. onItemClear resets it to color
         * 0, which is fully transparent.
         */
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        override fun onItemClear() {
            itemView.setBackgroundColor(0)
        }
    }

    object ItemDiff : DiffUtil.ItemCallback<SearchAdapterListItem>() {
        override fun areItemsTheSame(
            oldItem: SearchAdapterListItem,
            newItem: SearchAdapterListItem
        ): Boolean {
            // Items match when they share a class and a location key. For two GpsButton entries
            // both keys are null, so any two of them count as the same item.
            return oldItem::class.java == newItem::class.java
                    && (oldItem as? SearchAdapterListItem.Location)?.locationKey ==
                    (newItem as? SearchAdapterListItem.Location)?.locationKey
        }

        override fun areContentsTheSame(
            oldItem: SearchAdapterListItem,
            newItem: SearchAdapterListItem
        ): Boolean {
            // Relies on the items' equals, so any field change rebinds the row.
            return oldItem == newItem
        }
    }
}
