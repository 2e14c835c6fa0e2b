/*
 * Stores ZoneId columns as their region ID text, such as Europe/Berlin, and parses them back.
 */
package de.elletec.wetter.data.local.room

import androidx.room.TypeConverter
import java.time.ZoneId

class ZoneIdTypeConverter {
    @TypeConverter
    fun toZoneId(dbValue: String): ZoneId {
        return ZoneId.of(dbValue)
    }

    @TypeConverter
    fun fromZoneId(zoneId: ZoneId): String {
        return zoneId.id
    }
}
