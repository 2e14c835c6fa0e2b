/*
 * Nests the current weather values under data.attributes, and every attribute is nullable, so each
 * one may be absent.
 */
package de.elletec.wetter.data.remote.model.weather

data class CurrentConditionApiModel(
    val data: Data
) {
    data class Data(
        val attributes: Attributes
    ) {
        data class Attributes(
            val temperature: Double?,
            val weatherSymbol: String?,
            val sunElevation: Double?,
            val tApparent: Double?
        )
    }
}
