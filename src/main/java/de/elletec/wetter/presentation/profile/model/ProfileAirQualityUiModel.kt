/*
 * Carries a numeric air-quality index with its text description as one kind of profile location
 * data.
 */
package de.elletec.wetter.presentation.profile.model

data class ProfileAirQualityUiModel(
    val index: Double,
    val description: String
) : ProfileLocationDataUiModel
