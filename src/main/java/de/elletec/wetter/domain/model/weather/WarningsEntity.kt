/*
 * Holds warnings grouped by local date; each warning has a type, a numeric index and interval
 * strings.
 */
package de.elletec.wetter.domain.model.weather

import implementation.mappedEnums.IndexMapping
import java.time.LocalDate

data class WarningsEntity(
    val warnings: Map<LocalDate, List<Warning>>,
) {
    data class Warning(
        val type: WarningType,
        val index: Int,
        val timeIntervals: List<String> = listOf(),
    ) {
        /**
         * The first mapping in the type's list with this index, or null when none matches.
         */
        val indexMapping: IndexMapping?
            get() = type.indexMappings.firstOrNull { indexMapping ->
                indexMapping.index == index
            }
    }
}
