/*
 * Applies a pending widget click to freshly built module items, then hands them to the recycler
 * adapter and lets the splash screen go. The click is only applied when the fragment has a view
 * and the click's location key matches this fragment's. Depending on the click type, the code
 * moves the motion layout to its end state, marks one forecast day as expanded, or swaps the list
 * for an hour-highlighted copy. Scrolling is deferred 500 ms with doAfter so that submitList,
 * which runs afterwards, has laid out the rows.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.data.model.entities.Hourly
import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.data.model.modules.ModuleMeteogram
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastModulesAdapter
import de.elletec.wetter.presentation.utils.doAfter
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import timber.log.Timber

suspend fun LocationFragment.setModulesCoroutine(moduleItems: List<ModuleItem>) {

    // Without a view the binding cannot be used, so nothing is submitted and the splash screen
    // condition is not released either.
    if (view == null) {
        return
    }

    // Stays the incoming list unless the hour-click branch replaces it.
    var toSubmit: List<ModuleItem> = moduleItems

    if (homeActivityViewModel.widgetClickAction != null) {
        // The action is not cleared here, so every call for the matching location applies it
        // again.
        if (locationKey == homeActivityViewModel.widgetClickLocationKey) {
            when (homeActivityViewModel.widgetClickAction) {
                is WidgetClickActions.Widget14DayClick -> {
                    binding.motionLayout.progress = 1f
                    // Scrolls the first meteogram module to 100 pixels below the top once the
                    // submitted list has been laid out.
                    doAfter(delayInMs = 500) {
                        val lm = binding.moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller
                        val index = moduleItems.indexOfFirst { it is ModuleMeteogram }
                        lm.scrollToPositionWithOffset(index, 100)
                    }
                }

                is WidgetClickActions.WidgetDayClick -> {
                    val targetDate =
                            (homeActivityViewModel.widgetClickAction as WidgetClickActions.WidgetDayClick).date
                    val moduleForecasts =
                            moduleItems.filterIsInstance<ModuleForecastNew>()
                    // Compares the local date of each forecast's first hourly entry, converted in
                    // that forecast's own time zone, with the target; if the third day box starts
                    // on the target date, index is 2.
                    var index = moduleForecasts.indexOfFirst { targetDate == zonedDateTimeFromApi((it.dayBoxData.attributes.hourly[0] as Hourly).dateTime, it.dayBoxData.timeZone).toLocalDate() }
                    // A date with no matching day falls back to the first forecast.
                    if (index == -1) {
                        index = 0
                    }
                    // Collapse runs before expand, so when index is 0 the first day still ends up
                    // expanded.
                    moduleForecasts[0].isExpanded = false
                    moduleForecasts[index].isExpanded = true

                    binding.motionLayout.progress = 1f

                    doAfter(delayInMs = 500) {
                        val lm = binding.moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller
                        // Searches the full module list rather than the filtered forecasts,
                        // because adapter positions count every module.
                        val index = moduleItems.indexOfFirst { it is ModuleForecastNew && it.isExpanded }
                        lm.scrollToPositionWithOffset(index, 100)
                    }
                }

                is WidgetClickActions.WidgetDayboxClick -> {
                    binding.motionLayout.progress = 1f
                }

                is WidgetClickActions.WidgetHourClick -> {
                    binding.motionLayout.progress = 1f
                    val hour = (homeActivityViewModel.widgetClickAction as WidgetClickActions.WidgetHourClick).hour
                    // Only the list changes here; no scroll is scheduled.
                    toSubmit = highlightHourFromWidgetClick(moduleItems, hour)
                }

                is WidgetClickActions.WidgetAfterTomorrowClick -> {
                    val moduleForecasts =
                            moduleItems.filterIsInstance<ModuleForecastNew>()
                    // Index 2 is the third forecast module; getOrNull leaves the flags untouched
                    // when fewer forecasts exist.
                    val index = 2
                    moduleForecasts.getOrNull(index)?.isExpanded = true
                    moduleForecasts.getOrNull(0)?.isExpanded = false

                    binding.motionLayout.progress = 1f

                    doAfter(delayInMs = 500) {
                        val lm = binding.moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller
                        val index = moduleItems.indexOfFirst { it is ModuleForecastNew && it.isExpanded }
                        lm.scrollToPositionWithOffset(index, 100)
                    }
                }

                is WidgetClickActions.WidgetTomorrowClick -> {
                    val moduleForecasts =
                        moduleItems.filterIsInstance<ModuleForecastNew>()
                    // Index 1 is the second forecast module; the first one is collapsed so only
                    // this day shows expanded.
                    val index = 1
                    moduleForecasts.getOrNull(index)?.isExpanded = true
                    moduleForecasts.getOrNull(0)?.isExpanded = false

                    binding.motionLayout.progress = 1f

                    doAfter(delayInMs = 500) {
                        val lm = binding.moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller
                        val index = moduleItems.indexOfFirst { it is ModuleForecastNew && it.isExpanded }
                        lm.scrollToPositionWithOffset(index, 100)
                    }
                }

                else -> {
                    Timber.i("Ignoring widget click action ${homeActivityViewModel.widgetClickAction}")
                }
            }
        }
    }

    // The flags are set before this submit, so the adapter binds the rows with their expanded
    // state.
    val moduleForecastAdapter = binding.moduleRecyclerView.adapter as ForecastModulesAdapter
    moduleForecastAdapter.submitList(toSubmit)

    // finally stop splash screen
    (activity as? HomeActivity)?.splashScreen_2?.setKeepOnScreenCondition { false }
}
