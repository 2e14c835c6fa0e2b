/*
 * Highlights hourly forecast entries in place after a widget click and returns the same list.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem

internal suspend fun highlightHourFromWidgetClick(
    moduleItems: List<ModuleItem>,
    hour: String
): List<ModuleItem> {
    moduleItems.filterIsInstance<ModuleForecastNew>()
        .forEachIndexed { index, moduleForecastNew ->
            if (moduleForecastNew.isEmpty().not()) {
                // The index counts only forecast modules. In the first one, all flags are cleared
                // before the match is set, so exactly one hour stays highlighted. An unmatched
                // hour leaves the flags unchanged.
                if (index == 0) {
                    moduleForecastNew.forecastHourlyItems
                        .find { it.textTop == hour }
                        ?.let {
                            moduleForecastNew.forecastHourlyItems.forEach { it.highlighted = false }
                            it.highlighted = true
                        }
                } else {
                    // Later forecast modules get their eighth entry highlighted, if there is one,
                    // and their other flags are not cleared.
                    moduleForecastNew.forecastHourlyItems.getOrNull(7)?.highlighted = true
                }
            }
        }
    return moduleItems
}
