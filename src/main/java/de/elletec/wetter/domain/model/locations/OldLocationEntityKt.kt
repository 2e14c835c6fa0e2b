/*
 * Builds an OldLocationEntity from the API model, decoding the geohash into coordinates.
 */
package de.elletec.wetter.domain.model.locations

import de.elletec.wetter.data.remote.model.places.OldLocationApiModel
import de.elletec.wetter.util.CoordinatesUtils
import org.maplibre.android.geometry.LatLng

fun OldLocationApiModel.mapToDomain(): OldLocationEntity {
    // Position comes only from the geohash, so latLng agrees with the stored geoHash.
    val (latitude, longitude) = CoordinatesUtils.getCoordinatesFromGeoHash(data.attributes.geoHash)

    return OldLocationEntity(
        geoHash = data.attributes.geoHash,
        latLng = LatLng(
            latitude,
            longitude
        ),
        name = data.attributes.name
    )
}
