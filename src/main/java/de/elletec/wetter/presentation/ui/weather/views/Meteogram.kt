/*
 * Shows a DayBox as a RecyclerView of daily forecast bars, with a week separator after each
 * Sunday. setData builds the item list, hands temperature values to the list view and submits the
 * items to the adapter. It also resets the week bookkeeping, but only when the DayBox differs from
 * the current one. While the list scrolls, a listener sets the week headline from the first
 * visible forecast item. It does this by comparing that day's Monday with the current week's
 * Monday in the DayBox time zone.
 */
package de.elletec.wetter.presentation.ui.weather.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.MeteogramBarData
import de.elletec.wetter.databinding.ModuleMeteogramBinding
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import kotlin.math.roundToInt

class Meteogram @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var dayBox: DayBox? = null
    private var timeZone: ZoneId = ZoneId.systemDefault()
    val binding = ModuleMeteogramBinding.inflate(LayoutInflater.from(context), this@Meteogram, true)
    private val adapter = MeteogramAdapter()
    private var week: Int = 0
    private var weekStart: LocalDate = LocalDate.now()
    /**
     * Counts separators created, so the first one reads "Nächste Woche" and later ones
     * "Übernächste Woche".
     */
    private var weekCount: Int = 0
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            setMeteogramHeadline()
        }
    }

    init {
        init()
    }

    private fun init() {
        binding.meteogramScrollview.adapter = adapter
        binding.meteogramScrollview.layoutManager = MeteogramLinearLayoutManager(context)
    }

    fun setBarClickListener(meteogramListener: (data: Data) -> Unit) {
        adapter.setBarClickListener(meteogramListener)
    }

    fun setData(dayBox: DayBox) {
        // A DayBox equal to the current one leaves the list and the week state untouched.
        if (this.dayBox != dayBox) {
            this.dayBox = dayBox
            // Reset before initViews, because getWeekName reads and increments this while the
            // separators are built.
            weekCount = 0

            initViews(dayBox)

            // These are set after initViews, which does not read them. Only the scroll-driven
            // headline uses them.
            timeZone = dayBox.timeZone
            week = ZonedDateTime.now(timeZone).get(WeekFields.ISO.weekOfYear())
            // Moves to the Monday of the same Monday-to-Sunday week; a Thursday becomes the Monday
            // three days earlier.
            weekStart = ZonedDateTime.now(timeZone).toLocalDate().with(DayOfWeek.MONDAY)
        }
    }

    private fun initViews(dayBox: DayBox) {
        val meteogramItems = mutableListOf<MeteogramItem>()
        // A missing tMax, precipitation chance or precipitation amount is shown as 0.
        dayBox.data.forEachIndexed { index, data ->
            meteogramItems.add(
                MeteogramItem.MeteogramForecast(
                    MeteogramBarData(
                        KotlinUtils.roundToString(data.attributes.tMax ?: 0.0),
                        data.attributes.precipitationChance?.roundToInt() ?: 0,
                        data.attributes.precipitation ?: 0.0,
                        data.attributes.symbol,
                        data.attributes.sunhours,
                ),
                    data
            ))

            val size = dayBox.data.size
            // No separator follows a Sunday that is the last day, so the list never ends with a
            // separator.
            if (data.dayOfWeek == "So." && index != size - 1) {
                meteogramItems.add(MeteogramItem.MeteogramSeparator(getWeekName()))
            }
        }
        addLines(dayBox)

        adapter.submitList(meteogramItems)

        // Removing first keeps repeated setData calls from registering the listener more than
        // once.
        binding.meteogramScrollview.removeOnScrollListener(scrollListener)
        binding.meteogramScrollview.addOnScrollListener(scrollListener)
    }

    private fun addLines(dayBox: DayBox) {
        binding.meteogramScrollview.addTempValues(dayBox)
    }

    private fun setMeteogramHeadline() {
        val linearLayout = (binding.meteogramScrollview.layoutManager as LinearLayoutManager)
        val firstVisibleItem = linearLayout.findFirstVisibleItemPosition()
        if (firstVisibleItem < 0) return // no item visible

        // Adapter list indices match layout positions, so separators are counted here too.
        val meteogramItem = adapter.currentList[firstVisibleItem]
        // A separator at the top leaves the headline as it was.
        when (meteogramItem) {
            is MeteogramItem.MeteogramForecast -> {
                // The day's date comes from its first hourly entry, read in the DayBox time zone.
                val hourly = meteogramItem.dayboxData.attributes.hourly[0].dateTime
                val dateTime = zonedDateTimeFromApi(hourly, timeZone)

                // A day nine days after weekStart maps to the following Monday, giving 1 and
                // "Nächste Woche". A negative result leaves the text unchanged.
                val weeks = ChronoUnit.WEEKS.between(weekStart, dateTime.toLocalDate().with(DayOfWeek.MONDAY))
                when {
                    weeks == 0L -> binding.meteogramWeekText.text = "Diese Woche"
                    weeks == 1L -> binding.meteogramWeekText.text = "Nächste Woche"
                    weeks > 1L -> binding.meteogramWeekText.text = "Übernächste Woche"
                }
            }

            else -> Unit
        }
    }

    /**
     * Each call consumes one name. With three separators the names are "Nächste Woche", then
     * "Übernächste Woche" twice.
     */
    private fun getWeekName(): String {
        val name = if (weekCount == 0) "Nächste Woche" else "Übernächste Woche"
        weekCount++
        return name
    }
}
