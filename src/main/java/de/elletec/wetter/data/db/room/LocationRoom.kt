/*
 * Defines the Room row for a saved location, keyed by its LocationKey through the converter. The
 * row holds coordinates, display names, cached header weather values, sort order, time zone and
 * the last GPS update.
 */
package de.elletec.wetter.data.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.data.db.room.LocationKey.Favorite
import de.elletec.wetter.data.db.room.LocationKey.Special
import java.time.Instant
import java.time.ZoneId

@Entity(tableName = "location")
data class LocationRoom(
    @PrimaryKey
    var key: LocationKey,
    var geoHash: String,
    var displayName: String = "",
    var displayNameExtra: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val currentTemperature: String = "currentTemperature",
    val currentConditionIcon: String = "currentConditionIcon",
    var order: Int = 0,
    var timeZone: ZoneId = ZoneId.systemDefault(),
    var sunElevation: Double = 0.0,
    var lastGpsUpdate: Instant = Instant.EPOCH,
) {
    val isCurrentLocation get() = key is Special.Current
}

val LocationRoom.searchResultName: String
    get() = when (key) {
        is Favorite -> displayName
        is Special.Current -> "Dein Standort"
        is Special.Home -> "Zuhause"
        is Special.Work -> "Arbeit"
    }
