/*
 * Ordered list of map locations that the focus and current-location helpers search.
 */
package de.elletec.wetter.presentation.radar.model

data class MapLocations(
    val locations: List<Location>
)
