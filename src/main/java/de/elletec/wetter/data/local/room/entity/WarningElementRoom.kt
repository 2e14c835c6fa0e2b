/*
 * Room row for one warning at a location. The LocationKey fields become columns of this table, and
 * Room generates the key for each warning.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.WarningTypeData

@Entity(tableName = "warningElement")
data class WarningElementRoom(
    @PrimaryKey(autoGenerate = true) val key: Int = 0,
    @Embedded val locationKey: LocationKey,
    val index: Int,
    val from: String,
    val to: String,
    val type: WarningTypeData
)
