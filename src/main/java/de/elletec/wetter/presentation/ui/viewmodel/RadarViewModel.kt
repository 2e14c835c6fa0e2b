/*
 * Maps stored and fetched location records to FocusedLocation values and defines the date pattern
 * used in radar tile URLs.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import com.mapbox.mapboxsdk.geometry.LatLng
import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.db.room.getType
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.entities.LocationsWrapper
import de.elletec.wetter.data.model.entities.label
import de.elletec.wetter.presentation.utils.KotlinUtils
import java.time.format.DateTimeFormatter

/**
 * Gives unpadded month/day/hour/minute path segments, so 5 March at 14:07 formats as 3/5/14/7.
 */
private val formatterRadarTileUrl = DateTimeFormatter.ofPattern("M/d/H/m")

private fun LocationRoom.toFocusedLocation() = FocusedLocation(
    latLng = LatLng(latitude, longitude),
    label = label(),
    type = key.getType()
)

/**
 * Locations from the wrapper are always typed Current and carry no second label part.
 */
private fun LocationsWrapper.toFocusedLocation() = FocusedLocation(
    latLng = KotlinUtils.fromGeoHash(geoHash = data.attributes.geoHash).run {
        LatLng(component1(), component2())
    },
    label = LocationLabel(data.attributes.name, null),
    type = LocationType.Current
)
