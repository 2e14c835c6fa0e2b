/*
 * Mirrors a response whose data object wraps attributes holding one integer, qualityIndex.
 */
package de.elletec.wetter.data.remote.model.profiles

data class AirQualityProfileApiModel(
    val data: AirQualityProfile,
) {
    data class AirQualityProfile(
        val attributes: Attributes
    ) {
        data class Attributes(
            val qualityIndex: Int
        )
    }
}
