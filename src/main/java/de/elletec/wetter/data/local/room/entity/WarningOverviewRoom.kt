/*
 * Stores warning metadata per location. The embedded LocationKey columns form the primary key, so
 * each location keeps one row.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant

@Entity(tableName = "warningOverview")
data class WarningOverviewRoom(
    @PrimaryKey(autoGenerate = false) @Embedded val locationKey: LocationKey,
    val geoHash: String,
    val lastUpdate: Instant
)
