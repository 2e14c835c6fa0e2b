/*
 * Lets Room store a LocationKey as its string value and rebuild the key from that string.
 */
package de.elletec.wetter.data.db.room

import androidx.room.TypeConverter

class LocationKeyTypeConverter {

    @TypeConverter
    fun fromLocationKey(locationType: LocationKey): String = locationType.dbValue

    @TypeConverter
    fun toLocationKey(dbValue: String): LocationKey = LocationKey.fromDbValue(dbValue)
}
