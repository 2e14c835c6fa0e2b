/*
 * Values for one meteogram bar; weatherSymbol and sunDuration are nullable and default to "0" and
 * 0.0 when omitted.
 */
package de.elletec.wetter.data.model.entities

data class MeteogramBarData(
    val temperature: String,
    val rainChance: Int,
    val rainAmount: Double,
    val weatherSymbol: String? = "0",
    val sunDuration: Double? = 0.0
)
