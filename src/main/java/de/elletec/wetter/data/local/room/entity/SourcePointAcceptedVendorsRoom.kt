/*
 * Room row holding one accepted vendor string, which is its own primary key.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sourcepoint_accepted_vendors")
data class SourcePointAcceptedVendorsRoom(
    @PrimaryKey val acceptedVendor: String
)
