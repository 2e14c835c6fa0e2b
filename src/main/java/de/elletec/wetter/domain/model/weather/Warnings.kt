/*
 * Domain model of weather warnings grouped by local date, each carrying a type, an index and time
 * interval strings.
 */
package de.elletec.wetter.domain.model.weather

import implementation.mappedEnums.IndexMapping
import java.time.LocalDate

data class Warnings(
    val warnings: Map<LocalDate, List<Warning>>,
) {
    data class Warning(
        val type: WarningType,
        val index: Int,
        val timeIntervals: List<String> = emptyList(),
    ) {
        /**
         * Null when the type has no mapping for this index.
         */
        val indexMapping: IndexMapping?
            get() = type.indexMappings.find { it.index == index }
    }
}
