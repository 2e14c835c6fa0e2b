package de.elletec.wetter.data.remote.model.profiles

/**
 * Swimming profile API response.
 * [SwimmingProfile.Attributes.Hourly.waterTemperature] is nullable.
 */
data class SwimmingProfileApiModel(
    val data: List<SwimmingProfile> = emptyList(),
) {
    data class SwimmingProfile(
        val attributes: Attributes,
    ) {
        /**
         * Holds a list of hours rather than one reading, defaulting to empty.
         */
        data class Attributes(
            val hourly: List<Hourly> = emptyList(),
        ) {
            /**
             * swimmingIndex and uvIndex are non-null; dateTime stays an unparsed String.
             */
            data class Hourly(
                val dateTime: String,
                val swimmingIndex: Double,
                val uvIndex: Double,
                /** Water temperature — may be null when unavailable. */
                val waterTemperature: Double?,
            )
        }
    }
}
