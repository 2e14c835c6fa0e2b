package de.elletec.wetter.data.remote.model.profiles

/**
 * Snow and ski profile API response.
 */
data class SnowProfileApiModel(
    val data: List<SnowProfile> = emptyList(),
) {
    /**
     * One entry of data, wrapping its attributes.
     */
    data class SnowProfile(
        val attributes: Attributes,
    ) {
        /**
         * dateTime stays an unparsed String; all four values are non-null.
         */
        data class Attributes(
            val dateTime: String,
            /** Skiing suitability rating. */
            val skiingIndex: Double,
            /** Snow depth. */
            val snowDepth: Double,
            /** Fresh snow. */
            val freshSnow: Double,
            /** UV index. */
            val uvIndex: Double,
        )
    }
}
