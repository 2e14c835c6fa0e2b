/*
 * Shows hourly forecast tiles in a RecyclerView, loading each icon through Glide and drawing a
 * background whose rain bar height follows the precipitation. Tapping a tile moves the single
 * highlight to it and passes the item and its position to the listener given to
 * setOnClickListener. Warnings and their time zone arrive through submitWarnings, which flags
 * matching tiles with a partial rebind carrying WARNING_PAYLOAD. A full bind works the flag out
 * again from the stored warnings. Highlight state is kept on the list items themselves, so it
 * survives rebinding and recycling.
 */
package de.elletec.wetter.presentation.ui.weather.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.WeatherWarnings
import de.elletec.wetter.data.model.entities.dto.ForecastHourlyItemDTO
import de.elletec.wetter.databinding.HourlyRecyclerItemBinding
import de.elletec.wetter.presentation.ui.weather.views.HourlyItemBackgroundDrawable
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.getDrawableResource
import de.elletec.wetter.presentation.utils.loadSafely
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.ZoneId

class ForecastHourlyAdapter(
    private val glideRequestManager: RequestManager
) : ListAdapter<ForecastHourlyItemDTO, ForecastHourlyAdapter.ViewHolder>(ItemDiff) {

    /**
     * Must be set through setOnClickListener before any tile is tapped, because invoking it while
     * still uninitialized throws.
     */
    private lateinit var itemViewClickListener: (ForecastHourlyItemDTO, Int) -> Unit
    var warnings: WeatherWarnings? = null
    /**
     * Used to read both hourly and warning times, and stays the system default until
     * submitWarnings supplies a zone.
     */
    private var timeZone: ZoneId = ZoneId.systemDefault()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HourlyRecyclerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(
            glideRequestManager = glideRequestManager,
            binding = binding
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // Reads the position at click time instead of capturing the bound one, since items may
            // have moved after binding; NO_POSITION, as during a removal, is ignored.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            updateHighlighted(currentPosition)
            itemViewClickListener.invoke(getItem(currentPosition), currentPosition)
        }
        // Runs after the listener is attached so that bind can remove it again for sunrise and
        // sunset tiles.
        holder.bind(item)
        // Reset first because holders are recycled; the icon is flagged only when the hour falls
        // inside a warning window and its severity for that hour equals 2.
        holder.updateIcon(false)
        warnings?.let { warnings ->
            if (findWarningForHour(warnings, item)) {
                holder.updateIcon(MappingUtils.getSeverityForCurrentHour(timeZone, item.hourlyTiles.dateTime, warnings) == 2)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A warning payload only switches the icon flag on and skips the full rebind of text, icon
        // and background.
        if (payloads.isNotEmpty()) {
            holder.updateIcon(true)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Clears every highlighted item and marks the tapped one, notifying each changed index so bind
     * redraws its colors; with the highlight on 1 and a tap on 3, indexes 1 and 3 are rebound.
     */
    private fun updateHighlighted(position: Int) {
        currentList.forEachIndexed { index, forecast ->
            if (forecast.isHighlighted) {
                forecast.isHighlighted = false
                this.notifyItemChanged(index)
            }

            if (index == position) {
                forecast.isHighlighted = true
                this.notifyItemChanged(index)
            }
        }
    }

    /**
     * Notifies with the payload only for hours that match a warning of severity 2, so the other
     * tiles keep their current icon state.
     */
    private fun updateWarningsState(warnings: WeatherWarnings) {
        currentList.forEachIndexed { index, forecast ->
            if (findWarningForHour(warnings, forecast) &&
                MappingUtils.getSeverityForCurrentHour(timeZone, forecast.hourlyTiles.dateTime, warnings) == 2) {
                this.notifyItemChanged(index, WARNING_PAYLOAD)
            }
        }
    }

    /**
     * Returns true on the first warning whose from-to range contains the hour, with both ends
     * inclusive; an empty hour string returns false before any parsing.
     */
    private fun findWarningForHour(warnings: WeatherWarnings, item: ForecastHourlyItemDTO): Boolean {
        if (item.hourlyTiles.dateTime == "") return false
        for (warning in warnings.iterable) {
            val zonedDateTime = zonedDateTimeFromApi(item.hourlyTiles.dateTime, timeZone)
            val warningStart = zonedDateTimeFromApi(warning.from, timeZone)
            val warningEnd = zonedDateTimeFromApi(warning.to, timeZone)
            if (zonedDateTime >= warningStart && zonedDateTime <= warningEnd) {
                return true
            }
        }
        return false
    }

    /**
     * Compares whole items by equality for both identity and contents, so any changed field makes
     * the item count as a different one.
     */
    object ItemDiff : DiffUtil.ItemCallback<ForecastHourlyItemDTO>() {
        override fun areItemsTheSame(
            oldItem: ForecastHourlyItemDTO,
            newItem: ForecastHourlyItemDTO
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ForecastHourlyItemDTO,
            newItem: ForecastHourlyItemDTO
        ): Boolean {
            return oldItem == newItem
        }

    }

    class ViewHolder(
        private val glideRequestManager: RequestManager?,
        val binding: HourlyRecyclerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ForecastHourlyItemDTO) {

            val itemView = itemView

            binding.hourlyTime.text = item.textTop

            // Up and down arrows mark sunrise and sunset tiles, which get the fixed sun icon and
            // lose the click listener set in onBindViewHolder; with a null request manager no icon
            // is loaded at all.
            if (item.textBottom == "\u2191" || item.textBottom == "\u2193") {
                glideRequestManager?.loadSafely(R.drawable.sonnen_auf_unter)
                    ?.centerInside()
                    ?.placeholder(R.drawable.nicht_gemeldet)
                    ?.into(binding.hourlyWeatherIcon)
                itemView.setOnClickListener(null)

            } else {
                glideRequestManager?.loadSafely(itemView.context.getDrawableResource(item.icon))
                    ?.centerInside()
                    ?.placeholder(R.drawable.nicht_gemeldet)
                    ?.into(binding.hourlyWeatherIcon)
            }

            binding.hourlyTemp.text = item.textBottom

            // Both branches set typeface and text colors explicitly because a recycled holder may
            // still carry the other state; only the highlighted tile draws the arrow.
            val hourConditionBackgroundDrawable = (
                    if (item.isHighlighted) {
                        val color = binding.root.resources.getColor(R.color.white, null)
                        val rainAmountColor =
                            binding.root.resources.getColor(R.color.forecast_rain_amount_bar_highlighted, null)

                        HourlyItemBackgroundDrawable(color, rainAmountColor).apply {
                            setWithArrow(true)
                        }.also {
                            binding.hourlyTime.run {
                                setTypeface(null, Typeface.BOLD)
                                setTextColor(ContextCompat.getColor(context, R.color.black))
                            }
                            binding.hourlyTemp.run {
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                            }
                        }

                    } else {

                        val colorBg = binding.root.resources.getColor(R.color.black_20, null)
                        val rainAmountColor =
                            binding.root.resources.getColor(R.color.forecast_rain_amount_bar, null)

                        HourlyItemBackgroundDrawable(colorBg, rainAmountColor).apply {
                            setWithArrow(false)
                        }.also {
                            binding.hourlyTime.run {
                                setTypeface(null, Typeface.NORMAL)
                                setTextColor(ContextCompat.getColor(context, R.color.white))
                            }
                            binding.hourlyTemp.run {
                                setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            }
                        }
                    }
            )

            // Update the height of the rainfall bar based on the amount of precipitation.
            // The rainfall bar should take no more than 65% of the height for appearance.
            val p = item.hourlyTiles.precipitation.toFloat()
            // Scales precipitation by 2 times 0.8 divided by 3 and clamps the result to 0.1 to
            // 0.65: 0.3 gives 0.16, 0.1 gives 0.053 and is raised to 0.1, and 2.0 gives 1.07 and
            // is capped at 0.65.
            val savedRatio = (p * 2 * 0.8f / 3).coerceIn(10f / 100, 65f / 100)

            // Below 0.05, or when the item turns the rain bar off, the level is 0 rather than the
            // 0.1 minimum.
            if (p < 0.05f
                || !item.shouldDrawRainAmount) {
                hourConditionBackgroundDrawable.setRainLevel(0.0f)
            } else {
                hourConditionBackgroundDrawable.setRainLevel(savedRatio)
            }
            binding.hourConditionContainer.background = hourConditionBackgroundDrawable
        }

        fun updateIcon(isWarning: Boolean = false) {
            binding.hourlyWeatherIcon.setWarning(isWarning)
        }
    }

    /**
     * Stores the warnings and zone for later full binds, then flags the tiles already in the list
     * at once.
     */
    fun submitWarnings(warnings: WeatherWarnings, timeZone: ZoneId) {
        this.warnings = warnings
        this.timeZone = timeZone
        warnings?.let {
            updateWarningsState(it)
        }
    }

    /**
     * Replaces any earlier listener; by the time it runs, the tap has already moved the highlight.
     */
    fun setOnClickListener(clickListener: (ForecastHourlyItemDTO, Int) -> Unit) {
        this.itemViewClickListener = clickListener
    }

    companion object {
        const val WARNING_PAYLOAD = "warning_payload"
    }

}
