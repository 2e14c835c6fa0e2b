/*
 * Lets Room store a ZoneId as its id string and rebuild it with ZoneId.of.
 */
package de.elletec.wetter.data.db.room

import androidx.room.TypeConverter
import java.time.ZoneId

class ZoneIdTypeConverter {
    @TypeConverter
    fun fromZoneId(zoneId: ZoneId): String = zoneId.id

    /**
     * ZoneId.of throws for a string that is not a valid zone id.
     */
    @TypeConverter
    fun toZoneId(dbValue: String): ZoneId = ZoneId.of(dbValue)
}
