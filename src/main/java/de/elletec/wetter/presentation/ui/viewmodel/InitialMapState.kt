/*
 * Bundles the stored locations with the map position to start from.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import com.mapbox.mapboxsdk.geometry.LatLng
import de.elletec.wetter.data.db.room.LocationRoom

data class InitialMapState(
    val locations: List<LocationRoom>,
    val initialPosition: LatLng
)
