/*
 * Maps a stored grant to the first vendor whose id list contains its id, else NONE.
 */
@file:JvmName("SourcePointVendorKt")

package de.elletec.wetter.presentation.sourcePoint

import de.elletec.wetter.data.local.room.entity.SourcePointVendorGrantsRoom

fun SourcePointVendorGrantsRoom.mapToDomain(): SourcePointVendor =
    SourcePointVendor.entries.find { this.id in it.vendorIds } ?: SourcePointVendor.NONE
