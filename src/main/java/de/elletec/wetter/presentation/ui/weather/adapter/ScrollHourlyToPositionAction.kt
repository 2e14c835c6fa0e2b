/*
 * Centers the hourly list on the given position when invoked, through the smooth-scrolling layout
 * manager; any other layout manager makes the call do nothing.
 */
package de.elletec.wetter.presentation.ui.weather.adapter

import de.elletec.wetter.databinding.DailyForecastExpandedBinding
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller

internal class ScrollHourlyToPositionAction(
    private val binding: DailyForecastExpandedBinding,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        (binding.hourlyRecyclerView.layoutManager as? LinearLayoutManagerWithSmoothScroller)?.scrollToCenter(
            binding.hourlyRecyclerView,
            position
        )
    }
}
