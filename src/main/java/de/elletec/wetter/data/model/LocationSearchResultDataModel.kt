/*
 * Holds one place-search hit. The additional field may be null, and osmType is already parsed into
 * the OsmType enum.
 */
package de.elletec.wetter.data.model

import java.time.ZoneId

public class LocationSearchResultDataModel(
    public val title: String,
    public val geoHash: String,
    public val lat: Float,
    public val lon: Float,
    public val main: String,
    public val additional: String?,
    public val timeZone: ZoneId,
    public val osmId: Long,
    public val osmType: OsmType,
)
