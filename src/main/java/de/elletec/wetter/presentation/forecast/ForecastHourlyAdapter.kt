/*
 * Turns hourly forecast items into list rows that show the time, a weather icon, the temperature
 * text and a custom background with a rain bar. Items arrive through ListAdapter's list submission
 * and are compared by ItemDiff. Each bound row gets a click callback that first moves the
 * highlight to the tapped position and then passes the item on to the listener set by
 * setOnClickListener. The highlight is a mutable flag on the items themselves, so the adapter and
 * every bound row read and write the same state.
 */
package de.elletec.wetter.presentation.forecast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import de.elletec.wetter.core.ui.R
import de.elletec.wetter.core.util.extensions.loadSafely
import de.elletec.wetter.databinding.HourlyRecyclerItemBinding
import de.elletec.wetter.presentation.forecast.models.ForecastHourlyItem
import de.elletec.wetter.presentation.forecast.view.HourlyItemBackgroundDrawable
import de.elletec.wetter.presentation.util.MappingUtils

class ForecastHourlyAdapter(
    private val glideRequestManager: RequestManager?
) : ListAdapter<ForecastHourlyItem, ForecastHourlyAdapter.ViewHolder>(ItemDiff) {

    /**
     * Being lateinit, any row tap that arrives before setOnClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemViewClickListener: (item: ForecastHourlyItem, absolutePosition: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding =
            HourlyRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(glideRequestManager, viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The lambda captures this bind's item, while the position comes from the holder at click
        // time.
        holder.bind(item) { absoluteAdapterPosition ->
            updateHighlighted(absoluteAdapterPosition)
            itemViewClickListener(item, absoluteAdapterPosition)
        }
    }

    /**
     * The base implementation ignores payloads and calls the two-argument overload, so every
     * change notification rebinds the whole row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Clears every highlighted item and flags only the one at the tapped index, notifying each row
     * it touches. Example: with row 2 highlighted and a tap on row 5, rows 2 and 5 are notified.
     * Tapping row 5 again clears and then resets its flag, so row 5 is notified twice.
     */
    private fun updateHighlighted(absoluteAdapterPosition: Int) {
        currentList.forEachIndexed { index, item ->
            if (item.isHighlighted) {
                item.isHighlighted = false
                notifyItemChanged(index)
            }

            if (index == absoluteAdapterPosition) {
                item.isHighlighted = true
                notifyItemChanged(index)
            }
        }
    }

    fun setOnClickListener(clickListener: (item: ForecastHourlyItem, absolutePosition: Int) -> Unit) {
        itemViewClickListener = clickListener
    }

    /**
     * Both checks rely on equals, so an item whose equals result changes is treated as a removal
     * plus an insertion rather than an in-place update.
     */
    object ItemDiff : DiffUtil.ItemCallback<ForecastHourlyItem>() {
        override fun areItemsTheSame(
            oldItem: ForecastHourlyItem,
            newItem: ForecastHourlyItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ForecastHourlyItem,
            newItem: ForecastHourlyItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    class ViewHolder(
        private val glideRequestManager: RequestManager?,
        val binding: HourlyRecyclerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colors, icon and background are set on every call because a recycled row still holds the
         * previous item's state.
         */
        fun bind(hourItem: ForecastHourlyItem, onItemClick: (absoluteAdapterPosition: Int) -> Unit) {
            with(itemView) {
                binding.hourlyTime.text = hourItem.hour
                binding.hourConditionContainer.setOnClickListener {
                    onItemClick(absoluteAdapterPosition)
                }


                when (hourItem.temperature) {
                    // Sunrise / sunset entries carry an arrow instead of a temperature
                    "↑", "↓" -> {
                        // Arrow entries show a fixed sunrise/sunset icon. No image is loaded at
                        // all when the adapter was created without a request manager.
                        glideRequestManager?.loadSafely(R.drawable.sonne_auf_unter)
                            ?.centerInside()?.placeholder(R.drawable.nicht_gemeldet)
                            ?.into(binding.hourlyWeatherIcon)
                        // This only clears the item view's own listener, so the container listener
                        // set above still fires for arrow entries.
                        itemView.setOnClickListener(null)
                    }

                    else -> {
                        glideRequestManager?.loadSafely(
                            with(MappingUtils) {
                                // The icon resource is looked up by name through MappingUtils'
                                // extension on the item view's context.
                                context.getDrawableResource(hourItem.iconResName)
                            }
                        )
                            ?.centerInside()
                            ?.placeholder(R.drawable.nicht_gemeldet)
                            ?.into(binding.hourlyWeatherIcon)
                    }
                }
                binding.hourlyTemp.text = hourItem.temperature

                // Highlighted rows get weather_black text on a weather_white background with the
                // arrow shown. Other rows get weather_white text on weather_black_60 without the
                // arrow.
                val background = if (hourItem.isHighlighted) {
                    binding.hourlyTime.setTextColor(
                        ContextCompat.getColor(
                            binding.hourlyTime.context,
                            de.elletec.wetter.R.color.weather_black
                        )
                    )
                    binding.hourlyTemp.setTextColor(
                        ContextCompat.getColor(
                            context,
                            de.elletec.wetter.R.color.weather_black
                        )
                    )
                    HourlyItemBackgroundDrawable(
                        binding.root.resources.getColor(
                            de.elletec.wetter.R.color.weather_white,
                            null
                        ),
                        binding.root.resources.getColor(
                            de.elletec.wetter.R.color.weather_grey_rain,
                            null
                        )
                    ).apply {
                        withArrow = true
                    }
                } else {
                    binding.hourlyTime.setTextColor(
                        ContextCompat.getColor(
                            binding.hourlyTime.context,
                            de.elletec.wetter.R.color.weather_white
                        )
                    )
                    binding.hourlyTemp.setTextColor(
                        ContextCompat.getColor(
                            context,
                            de.elletec.wetter.R.color.weather_white
                        )
                    )
                    HourlyItemBackgroundDrawable(
                        binding.root.resources.getColor(
                            de.elletec.wetter.R.color.weather_black_60,
                            null
                        ),
                        binding.root.resources.getColor(
                            de.elletec.wetter.R.color.weather_grey_rain,
                            null
                        )
                    ).apply {
                        withArrow = false
                    }
                }.apply {
                    // Applies to whichever drawable the branch built, so both variants draw the
                    // item's rain bar height.
                    rainLevel = hourItem.rainAmountBarHeightPercentage
                }

                // Each bind assigns a new drawable, replacing the one left behind by the recycled
                // row.
                binding.hourConditionContainer.background = background
            }

        }

    }
}
