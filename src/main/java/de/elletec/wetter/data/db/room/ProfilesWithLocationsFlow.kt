/*
 * Exposes an upstream flow of profile-to-location-key maps as a flow of ProfileWithLocations
 * lists. Each collect call collects the upstream through a new ProfilesWithLocationsCollector, so
 * the conversion runs once per emitted map.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.entity.ProfileWithLocations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProfilesWithLocationsFlow(
    private val upstream: Flow<Map<Profile.ProfileRoom, List<LocationKey>>>,
    private val helper: DBRoomHelper
) : Flow<List<ProfileWithLocations>> {
    override suspend fun collect(collector: FlowCollector<List<ProfileWithLocations>>) = upstream
        .collect(ProfilesWithLocationsCollector(collector, helper))
}
