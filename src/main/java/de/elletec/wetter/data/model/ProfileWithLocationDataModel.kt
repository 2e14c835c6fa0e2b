/*
 * Pairs one profile kind with its locations, keeping their list order.
 */
package de.elletec.wetter.data.model

data class ProfileWithLocationDataModel(
    val type: ProfileTypeDataModel,
    val locations: List<LocationDataModel>
)
