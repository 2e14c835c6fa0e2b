/*
 * Prepares forecast modules for display: for each ModuleForecastNew, the day header, day item and
 * hourly items are built in that order from the view model's resource provider.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem

internal class ForecastModuleMapping(
    private val moduleItems: List<ModuleItem>,
    private val viewModel: LocationFragmentViewModel
) {
    suspend fun forecastModuleMapping(): MutableList<ModuleItem> {

        run {
            moduleItems.forEach {
                if (it is ModuleForecastNew) {
                    it.initDayHeader(viewModel.resourceProvider)
                    it.initDayItem(viewModel.resourceProvider)
                    it.buildForecastHourlyItems(viewModel.resourceProvider)
                }
            }
        }
        // Every item is returned, forecast or not; the new list holds the same module objects, so
        // the setup above is visible through it.
        return moduleItems.toMutableList()
    }


}
