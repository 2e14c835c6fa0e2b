/*
 * Joins one warning overview with every warningElement row whose locationKey column matches its
 * own. The list is empty when none match.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WarningRoom(
    @Embedded val warningOverview: WarningOverviewRoom,
    @Relation(
        parentColumn = "locationKey",
        entity = WarningElementRoom::class,
        entityColumn = "locationKey",
    )
    val warningList: List<WarningElementRoom>,
)
