/*
 * Room row mapping a vendor id to whether it is granted, with one row per id.
 */
package de.elletec.wetter.data.local.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sourcepoint_vendor_grants")
data class SourcePointVendorGrantsRoom(
    @PrimaryKey val id: String,
    val granted: Boolean
)
