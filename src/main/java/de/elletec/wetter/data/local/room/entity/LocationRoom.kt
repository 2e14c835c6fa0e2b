/*
 * Defines the Room row stored in the "location" table, keyed by LocationKey. It holds the geohash,
 * display labels, coordinates, sort order, time zone, URL and place names. Most fields have empty,
 * zero, system-zone or epoch defaults, so a row can be built from just a key and a geohash.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant
import java.time.ZoneId

@Entity(tableName = "location")
data class LocationRoom(
    @PrimaryKey var key: LocationKey,
    var geoHash: String,
    var displayName: String = "",
    var displayNameExtra: String = "",
    @ColumnInfo(name = "latitude") val latitude: Double = 0.0,
    @ColumnInfo(name = "longitude") val longitude: Double = 0.0,
    @ColumnInfo(name = "order") var order: Int = 0,
    @ColumnInfo(name = "ZoneId") var timeZone: ZoneId = ZoneId.systemDefault(),
    @ColumnInfo(name = "URL") var url: String = "",
    @ColumnInfo(name = "continentName") var continentName: String = "",
    @ColumnInfo(name = "countryName") var countryName: String = "",
    @ColumnInfo(name = "stateName") var stateName: String = "",
    @ColumnInfo(name = "cityName") var cityName: String = "",
    var lastGpsUpdate: Instant = Instant.EPOCH
) {
    /**
     * Computed from the key on every read and has no backing field; it is true only for the
     * Special.Current key variant.
     */
    val isCurrentLocation get() = key is LocationKey.Special.Current
}
