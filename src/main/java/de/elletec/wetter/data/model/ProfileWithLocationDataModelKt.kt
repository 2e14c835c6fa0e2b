/*
 * Converts profile rows and their location rows into data models; the map version sorts the
 * entries, then passes each pair to the pair version.
 */
@file:JvmName("ProfileWithLocationDataModelKt")

package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.local.room.entity.ProfileRoomAliased

// Profiles are returned in the order given by their stored order value
@Suppress("NestedBlockDepth")
fun Map<ProfileRoomAliased, List<LocationRoom>>.mapToDataModel(): List<ProfileWithLocationDataModel> =
    toList().sortedBy { it.first.order }.map { it.mapToDataModel() }

/**
 * valueOf throws IllegalArgumentException when the stored type's name has no matching constant;
 * locations keep their list order.
 */
fun Pair<ProfileRoomAliased, List<LocationRoom>>.mapToDataModel(): ProfileWithLocationDataModel =
    ProfileWithLocationDataModel(
        ProfileTypeDataModel.valueOf(first.type.name),
        second.map { it.mapToDataModel() }
    )
