/*
 * Holds the radar location list as one value, so updates replace the whole list through copy.
 */
package de.elletec.wetter.presentation.radar.model

data class RadarLocations(
    val radarLocations: List<RadarLocation>
)
