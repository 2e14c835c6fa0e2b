/*
 * Adapts a collector of ProfileWithLocations lists so that it accepts maps from profile rows to
 * location keys. Each map is converted by transformToProfilesWithLocations before it is forwarded.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.entity.ProfileWithLocations

import kotlinx.coroutines.flow.FlowCollector

internal class ProfilesWithLocationsCollector(
    private val collector: FlowCollector<List<ProfileWithLocations>>,
    private val helper: DBRoomHelper
) : FlowCollector<Map<Profile.ProfileRoom, List<LocationKey>>> {
    override suspend fun emit(value: Map<Profile.ProfileRoom, List<LocationKey>>) =
        collector.emit(helper.transformToProfilesWithLocations(value))
}
