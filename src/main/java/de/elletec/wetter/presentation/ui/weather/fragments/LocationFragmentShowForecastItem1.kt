/*
 * Keeps the forecast day at adapterPosition as the only expanded one: it collapses every other
 * expanded ModuleForecastNew in the adapter's current list, redraws each changed row, then
 * smooth-scrolls there.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastModulesAdapter
import de.elletec.wetter.presentation.utils.doAfter

class LocationFragmentShowForecastItem1(private val forecastModulesAdapter: ForecastModulesAdapter, private val fragment: LocationFragment, private val adapterPosition: Int) :
    Function0<Unit> {
        override fun invoke() {
            val listToCheck = forecastModulesAdapter.currentList
            listToCheck.forEachIndexed { i, moduleItem ->
                if (moduleItem is ModuleForecastNew) {
                    if (moduleItem.isExpanded && i != adapterPosition) {
                        moduleItem.isExpanded = false
                        forecastModulesAdapter.notifyItemChanged(forecastModulesAdapter.currentList.indexOf(moduleItem))
                    }
                }
            }
            // The 50 ms delay lets the collapse redraws start before scrolling, so the target
            // position is reached against the shrunken rows.
            fragment.doAfter(delayInMs = 50) {
                fragment.binding.moduleRecyclerView.smoothScrollToPosition(adapterPosition)
            }
        }
    }
