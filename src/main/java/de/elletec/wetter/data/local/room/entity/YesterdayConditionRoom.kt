/*
 * Room table with one row per locationKey. Each row holds a single tMax value, the geohash it was
 * stored for, and its storage time.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant

@Entity(tableName = "yesterday_condition")
data class YesterdayConditionRoom(
    @PrimaryKey
    val locationKey: LocationKey,

    val geoHash: String,

    val tMax: Double,

    val lastUpdate: Instant,
)
