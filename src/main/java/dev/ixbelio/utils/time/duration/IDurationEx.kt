/*
 * Adds an id and a readable formatter to the comparable duration contract.
 */
package dev.ixbelio.utils.time.duration

import dev.ixbelio.utils.misc.divMod
import dev.ixbelio.utils.time.base.TimeUnit

interface IDurationEx : IDurationHolderComparator {
    fun formatDuration(
        entities: Array<TimeUnit> = TimeUnit.values(),
        maxEntities: Int = TimeUnit.values().size,
        sameLength: Boolean = false
    ): String {
        var remaining = millis
        // Largest unit first: each unit takes its whole count and passes the remainder down, so
        // any remainder below the smallest given unit is dropped.
        return entities.sortedByDescending { it.factorMillis }
            .map { timeUnit: TimeUnit ->
                // quotient for this unit, the remainder is carried over to the next smaller unit
                val currentEntity = remaining.divMod(timeUnit.factorMillis)
                remaining = currentEntity.second.toLong()
                currentEntity.first.toLong() to timeUnit
            }.filter {
                // Zero counts are removed before indexing, so maxEntities limits only nonzero
                // units, and zero milliseconds yields an empty string.
                it.first > 0
            }.mapIndexedNotNull { index, pair ->
                if (pair.first > 0 && index < maxEntities) {
                    // With sameLength set, each count is padded to width 3, so 5 becomes "  5".
                    return@mapIndexedNotNull "%${if (sameLength) "3" else ""}d".format(pair.first) + pair.second.shortChar
                } else {
                    return@mapIndexedNotNull null
                }
            }.joinToString(" ")
    }

    val id: Long
}
