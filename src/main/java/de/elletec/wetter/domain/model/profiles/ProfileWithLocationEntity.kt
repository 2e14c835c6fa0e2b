/*
 * Pairs one profile kind with a list of domain locations.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.domain.model.locations.LocationEntity

data class ProfileWithLocationEntity(
    val type: ProfileTypeEntity,
    val locations: List<LocationEntity>
)
