/*
 * Pairs a map coordinate with its location label and type; being private, it is usable only inside
 * this file.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import com.mapbox.mapboxsdk.geometry.LatLng
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.LocationLabel

private data class FocusedLocation(
    val latLng: LatLng,
    val label: LocationLabel,
    val type: LocationType,
)
