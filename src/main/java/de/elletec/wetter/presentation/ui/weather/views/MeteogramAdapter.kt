/*
 * Feeds a RecyclerView a meteogram made of forecast bars and titled separators. getItemViewType
 * gives each item code 0 or 1, onCreateViewHolder inflates the matching binding for that code, and
 * onBindViewHolder casts the item back for the holder's bind. Forecast bars show rain chance,
 * temperature, sun hours, an icon and a rain bar scaled by amount, and pass their day data to
 * barClickListener on tap.
 */
package de.elletec.wetter.presentation.ui.weather.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.databinding.MeteogramBarBinding
import de.elletec.wetter.databinding.MeteogramBarSeparatorBinding
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.getDrawableResource

/**
 * The listener is read when a row is tapped, not when it is bound, so it can be set or replaced
 * later; while it is null, taps do nothing.
 */
internal class MeteogramAdapter(
    var barClickListener: ((Data) -> Unit)? = null
) :
    ListAdapter<MeteogramItem, RecyclerView.ViewHolder>(ItemDiff) {

    inner class MeteogramForecastViewHolder(val binding: MeteogramBarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The index is found by equality, so equal forecast items share the first one's index, and
         * an item missing from currentList gets -1.
         */
        fun bind(item: MeteogramItem.MeteogramForecast) {
            // position among forecast items only, separators excluded
            itemView.tag =
                currentList.filterIsInstance<MeteogramItem.MeteogramForecast>().indexOf(item)

            val (meteoData, dayData) = item
            val rainChance = meteoData.rainChance

            // Both branches set the text because holders are recycled; skipping the zero case
            // would leave a previous row's percentage showing.
            if (rainChance > 0) {
                binding.meteogramRainChanceText.text = "${meteoData.rainChance}%"
            } else {
                binding.meteogramRainChanceText.text = ""
            }

            binding.meteogramBarWeekday.text = getDayOfWeek(dayData)
            binding.meteogramTemperatureText.text = "${meteoData.temperature}°"
            val sunDuration = meteoData.sunDuration
            binding.meteogramBarItemSunDuration.text =
                sunDuration?.let { "${KotlinUtils.roundToString(it)} Std." } ?: ""
            val condition = meteoData.weatherSymbol
            val icon = MappingUtils.iconMapping(condition ?: "")?.img
            val iconDrawable = getDrawableResource(itemView.context, icon)
            binding.meteogramBarItemCondition.setImageResource(iconDrawable)
            // bar height relative to the rain amount, capped at 80 %
            val rainVolume = (meteoData.rainAmount.toFloat() * 0.02f).coerceAtMost(0.8f)
            // Example: a rain amount of 10 gives 0.2, a fifth of the constrained height; 40 or
            // more is capped at 0.8; 0.25 or less gives at most 0.005 and hides the bar.
            if (rainVolume <= 0.005) {
                binding.meteogramBarRainChance.visibility = View.GONE
            } else {
                binding.meteogramBarRainChance.visibility = View.VISIBLE
                val layoutParams =
                    binding.meteogramBarRainChance.layoutParams as ConstraintLayout.LayoutParams
                // Reassigning the params makes the view apply the new percentage on its next
                // layout.
                layoutParams.matchConstraintPercentHeight = rainVolume
                binding.meteogramBarRainChance.layoutParams = layoutParams
            }

            // Each bind replaces the listener with one that captures this item's day data.
            itemView.setOnClickListener {
                barClickListener?.invoke(dayData)
            }
        }
    }

    inner class MeteogramSeparatorViewHolder(val binding: MeteogramBarSeparatorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MeteogramItem.MeteogramSeparator) {
            itemView.tag = "separator"
            binding.meteogramBarSeparatorText.text = item.title
        }
    }

    /**
     * These codes must stay in step with the branches of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MeteogramItem.MeteogramForecast -> 0
            is MeteogramItem.MeteogramSeparator -> 1
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> MeteogramForecastViewHolder(MeteogramBarBinding.inflate(layoutInflater, parent, false))
            1 -> MeteogramSeparatorViewHolder(MeteogramBarSeparatorBinding.inflate(layoutInflater, parent, false))
            else -> {
                throw IllegalStateException("meteogram item should be only Forecast or Separator")
            }
        }
    }

    /**
     * The casts hold as long as the holder was created for this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeteogramForecastViewHolder) {
            holder.bind(getItem(position) as MeteogramItem.MeteogramForecast)
        }
        if (holder is MeteogramSeparatorViewHolder) {
            holder.bind(getItem(position) as MeteogramItem.MeteogramSeparator)
        }
    }

    private object ItemDiff : DiffUtil.ItemCallback<MeteogramItem>() {

        /**
         * Rows count as the same item only when fully equal, so any changed value is handled as a
         * removal plus an insertion, not an update in place.
         */
        override fun areItemsTheSame(oldItem: MeteogramItem, newItem: MeteogramItem): Boolean {
            return oldItem == newItem
        }


        /**
         * Same-kind pairs compare the fields data class equality uses; mixed kinds never match.
         */
        override fun areContentsTheSame(oldItem: MeteogramItem, newItem: MeteogramItem): Boolean {
            if (oldItem is MeteogramItem.MeteogramForecast && newItem is MeteogramItem.MeteogramForecast)
                return oldItem.barData == newItem.barData && oldItem.dayboxData == newItem.dayboxData
            if (oldItem is MeteogramItem.MeteogramSeparator && newItem is MeteogramItem.MeteogramSeparator)
                return oldItem.title == newItem.title
            return false
        }
    }
}
