/*
 * Holds a profile map for one location: its coordinates and time zone, the selectable days, legend
 * entries, optional drop-down values, and a function that builds a map layer URL.
 */
package de.elletec.wetter.presentation.profile.model

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.shared.views.DropDownValue
import java.time.Instant
import java.time.ZoneId

data class ProfileMapUiModel(
    val location: ProfileMapLocation,
    val days: List<ProfileMapDay>,
    val legend: List<ProfileMapLegend>,
    val dropDownItems: List<DropDownValue>?,
    val getLayerUrl: (day: ProfileMapDay, nearestMapValue: DropDownValue) -> String,
) : ProfileLocationDataUiModel {
    data class ProfileMapLegend(
        val name: String,
        val color: String
    )

    data class ProfileMapLocation(
        val locationKey: LocationKey,
        val displayName: String,
        val lat: Double,
        val lon: Double,
        val timeZone: ZoneId
    )

    data class ProfileMapDay(
        val day: Int,
        val instant: Instant
    )
}
