/*
 * Room converter between LocationKey and its database string, delegating both directions to
 * LocationKey so encoding and decoding stay symmetric.
 */
package de.elletec.wetter.data.local.room

import androidx.room.TypeConverter
import de.elletec.wetter.data.local.model.LocationKey

class LocationKeyTypeConverter {
    @TypeConverter
    fun fromLocationKey(locationType: LocationKey): String {
        return locationType.dbValue
    }

    @TypeConverter
    fun toLocationKey(dbValue: String): LocationKey {
        return LocationKey.fromDbValue(dbValue)
    }
}
