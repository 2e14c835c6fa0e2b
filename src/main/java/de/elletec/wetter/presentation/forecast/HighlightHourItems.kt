/*
 * Marks one hourly entry per non-empty ModuleForecastNew as highlighted, changing the items in
 * place and returning the same list.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.presentation.utils.toStartOfHour
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.Instant

internal class  HighlightHourItems(
    private val moduleItems: List<ModuleItem>
) {
    // highlight one of the forecast dayItem with time  now
    suspend fun highlight(): List<ModuleItem> {
        // One instant serves all modules, so each compares against the same moment in its own
        // zone.
        val now = Instant.now()
        val daysForecastModuleItem = moduleItems.mapNotNull { it as? ModuleForecastNew }
        daysForecastModuleItem.forEach { daysForecastModuleItem ->
            if (daysForecastModuleItem.isEmpty()) return@forEach
            val timeZone = daysForecastModuleItem.dayBoxData.timeZone
            // Both sides are cut to the hour, so 14:37 local matches the entry dated 14:00.
            val zonedDateTimeNow = now.atZone(timeZone).toStartOfHour()
            val hourItem = daysForecastModuleItem.dayBoxData.attributes.hourly.find {
                zonedDateTimeNow.isEqual(
                    zonedDateTimeFromApi(it.dateTime, timeZone).toStartOfHour()
                )
            }
            if (hourItem != null) {
                hourItem.highlighted = true
            } else {
                // With no matching hour, the entry at index 7 is highlighted; hourly lists shorter
                // than eight get none.
                daysForecastModuleItem.dayBoxData.attributes.hourly.getOrNull(7)?.highlighted =
                    true
            }
        }

        return moduleItems
    }


}
