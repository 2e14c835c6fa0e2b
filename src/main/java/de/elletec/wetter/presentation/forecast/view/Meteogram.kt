/*
 * Hosts the meteogram list: a RecyclerView with MeteogramAdapter, MeteogramLinearLayoutManager and
 * BarItemDecorator, inflated into this FrameLayout. initViews hands the temperatures to the scroll
 * view and the items to the adapter, then attaches a scroll listener. On each scroll the listener
 * rewrites the week headline from the first visible forecast, so the headline text changes only in
 * onScrolled.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.R
import de.elletec.wetter.databinding.ModuleMeteogramBinding
import de.elletec.wetter.presentation.forecast.BarItemDecorator
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields

class Meteogram : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Property initializers run after the super call and before each secondary constructor's body,
     * so adapter and binding already exist when init() runs.
     */
    private val adapter = MeteogramAdapter()
    val binding = ModuleMeteogramBinding.inflate(LayoutInflater.from(context), this, true)

    private fun init() {
        binding.meteogramScrollview.adapter = adapter
        binding.meteogramScrollview.layoutManager = MeteogramLinearLayoutManager(context)
        binding.meteogramScrollview.addItemDecoration(BarItemDecorator(context))
    }

    /**
     * The adapter reads the listener at click time, so setting it after binding still reaches rows
     * already shown.
     */
    fun setBarClickListener(meteogramListener: ((LocalDate) -> Unit)?) {
        adapter.barClickListener = meteogramListener
    }

    fun initViews(
        items: List<ModuleMeteogram.MeteogramItem>,
        temps: List<Int>,
    ) {
        addLines(temps)
        adapter.submitList(items)
        // The one listener is removed before it is added, so repeated calls keep a single one.
        binding.meteogramScrollview.removeOnScrollListener(scrollListener)
        binding.meteogramScrollview.addOnScrollListener(scrollListener)
    }

    /**
     * A single instance is kept, which makes the remove-then-add in initViews find and drop the
     * earlier registration.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)

                setMeteogramHeadline()
            }
        }

    private fun addLines(temps: List<Int>) {
        binding.meteogramScrollview.addTempValues(temps)
    }

    private fun setMeteogramHeadline() {
        val mLayoutManager = binding.meteogramScrollview.layoutManager

        // The cast requires the layout manager set in init() to be a LinearLayoutManager. The
        // method returns -1 when nothing is laid out, which the check below skips.
        val position = (mLayoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        if (position >= 0) {
            // The headline compares the ISO week of the first visible forecast
            // with the week of the first forecast in the list.

            var firstWeek =
                adapter.currentList
                    .filterIsInstance<ModuleMeteogram.MeteogramForecast>()[0]
                    .date
                    .with(WeekFields.ISO.dayOfWeek(), 1)

            // When a separator is the first visible item, the headline keeps its last text.
            val item = adapter.currentList[position]
            if (item is ModuleMeteogram.MeteogramForecast) {
                // Weeks are counted between the week starts, so the count carries on across the
                // turn of the year.
                val itemWeek = ChronoUnit.WEEKS.between(firstWeek, item.date.with(WeekFields.ISO.dayOfWeek(), 1))
                if (itemWeek == 0L) {
                    binding.meteogramWeekText.text = context.getString(R.string.global_this_week)
                } else if (itemWeek > 1L) {
                    binding.meteogramWeekText.text = context.getString(R.string.global_week_after_next)
                } else if (itemWeek > 0L) {
                    binding.meteogramWeekText.text = context.getString(R.string.global_next_week)
                }
            }
        }
    }
}
