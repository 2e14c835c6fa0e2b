/*
 * Feeds the meteogram list with two kinds of rows: forecast bars and separators. Bars show texts
 * and a condition icon, get a background built from the rain amount, and pass their date to
 * barClickListener when tapped. Separators show a title and get a bottom margin from resources.
 * Each row's view carries a tag: the bar's position among forecasts only, or "separator". DiffUtil
 * matches items by equals and compares forecasts field by field and separators by title.
 */
package de.elletec.wetter.presentation.forecast.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.R
import de.elletec.wetter.databinding.BarSeparatorBinding
import de.elletec.wetter.databinding.MeteogramBarBinding
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram

import java.time.LocalDate

internal class MeteogramAdapter(var barClickListener: ((LocalDate) -> Unit)? = null) :
    ListAdapter<ModuleMeteogram.MeteogramItem, RecyclerView.ViewHolder>(ItemDiff) {
    /**
     * Inner, so bind can read the adapter's currentList and barClickListener.
     */
    inner class MeteogramForecastViewHolder(val binding: MeteogramBarBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ModuleMeteogram.MeteogramForecast) {
            // Separators are skipped in this count, so in [forecast, separator, forecast] the
            // second bar gets tag 1, not 2. indexOf uses equals, so equal forecasts share the
            // first index. Each bind scans the whole list.
            itemView.tag = currentList.filterIsInstance<ModuleMeteogram.MeteogramForecast>().indexOf(item)
            binding.apply {
                meteogramRainChanceText.text = item.rainChancePercentageText
                meteogramBarWeekday.text = item.weekDay
                meteogramTemperatureText.text = item.temperature
                meteogramBarItemSunDuration.text = item.sunDuration
                meteogramBarItemCondition.setImageResource(item.imageRes)
                // A new background is built on every bind, so a recycled row never keeps the
                // previous item's rain bar.
                val background =
                    MeteogramBarItemBackgroundDrawable(
                        itemView.context,
                        item.rainAmountBarHeightPercentage,
                    )
                barLayout.background = background
                itemView.setOnClickListener {
                    barClickListener?.invoke(item.date)
                }
            }
        }
    }

    inner class MeteogramSeparatorViewHolder(val binding: BarSeparatorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ModuleMeteogram.MeteogramSeparator) {
            itemView.tag = "separator"
            binding.apply {
                separatorText.text = item.title
                // The cast requires the container's params to be RecyclerView.LayoutParams. The
                // margin is set again on every bind, so recycled views always carry it.
                separatorContainer.layoutParams =
                    (separatorContainer.layoutParams as RecyclerView.LayoutParams).apply {
                        this.bottomMargin =
                            itemView.context.resources
                                .getDimension(R.dimen.forecast_meteogram_separator_bottom_margin)
                                .toInt()
                    }
            }
        }
    }

    /**
     * Any item that is not a forecast maps to type 1. onBindViewHolder then casts it to
     * MeteogramSeparator, so the list may hold only forecasts and separators.
     */
    override fun getItemViewType(position: Int): Int =
        run {
            when (getItem(position)) {
                is ModuleMeteogram.MeteogramForecast -> 0
                else -> 1
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                val barBinding = MeteogramBarBinding.inflate(inflater, parent, false)
                return MeteogramForecastViewHolder(barBinding)
            }
            1 -> {
                val separatorBinding = BarSeparatorBinding.inflate(inflater, parent, false)
                return MeteogramSeparatorViewHolder(separatorBinding)
            }
        }
        error("meteogram item should be only Forecast or Separator")
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is MeteogramForecastViewHolder) {
            holder.bind(getItem(position) as ModuleMeteogram.MeteogramForecast)
        }
        if (holder is MeteogramSeparatorViewHolder) {
            holder.bind(getItem(position) as ModuleMeteogram.MeteogramSeparator)
        }
    }

    private object ItemDiff : DiffUtil.ItemCallback<ModuleMeteogram.MeteogramItem>() {
        /**
         * Identity follows equals, so how MeteogramItem defines equals decides whether a changed
         * item is treated as an update or as a remove plus insert.
         */
        override fun areItemsTheSame(
            oldItem: ModuleMeteogram.MeteogramItem,
            newItem: ModuleMeteogram.MeteogramItem,
        ): Boolean = oldItem.equals(newItem)

        override fun areContentsTheSame(
            oldItem: ModuleMeteogram.MeteogramItem,
            newItem: ModuleMeteogram.MeteogramItem,
        ): Boolean {
            // Each displayed forecast field is compared, so a change in any of them rebinds the
            // bar. Pairs of different kinds fall through to false.
            if (oldItem is ModuleMeteogram.MeteogramForecast && newItem is ModuleMeteogram.MeteogramForecast) {
                return (
                    oldItem.date == newItem.date &&
                        oldItem.temperature == newItem.temperature &&
                        oldItem.weekDay == newItem.weekDay &&
                        oldItem.rainChancePercentageText == newItem.rainChancePercentageText &&
                        oldItem.rainAmountBarHeightPercentage == newItem.rainAmountBarHeightPercentage &&
                        oldItem.sunDuration == newItem.sunDuration &&
                        oldItem.imageRes == newItem.imageRes
                )
            } else if (oldItem is ModuleMeteogram.MeteogramSeparator && newItem is ModuleMeteogram.MeteogramSeparator) {
                return (oldItem.title == newItem.title)
            }
            return false
        }
    }
}
