/*
 * Holds the pollen response as a list of entries, each carrying a timestamp, an overall index and
 * one number per allergen; data is empty when the constructor gets no value.
 */
package de.elletec.wetter.data.remote.model.profiles

/**
 * Pollen profile API response.
 */
data class PollenProfileApiModel(
    val data: List<PollenProfile> = emptyList(),
) {
    /**
     * Each entry reaches its values only through attributes.
     */
    data class PollenProfile(
        val attributes: Attributes,
    ) {
        /**
         * Every field is non-null, so each entry must carry all allergen values, and dateTime
         * stays an unparsed string.
         */
        data class Attributes(
            val dateTime: String,
            /** Overall pollen rating. */
            val pollenIndex: Double,
            /** Per-allergen values. */
            val hazel: Double,
            val alder: Double,
            val ash: Double,
            val birch: Double,
            val grass: Double,
            val rye: Double,
            val mugwort: Double,
            val ragweed: Double,
        )
    }
}
