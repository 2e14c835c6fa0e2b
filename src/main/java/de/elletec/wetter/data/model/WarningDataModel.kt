/*
 * Holds one weather warning: its index, its from and to strings, and its type.
 */
package de.elletec.wetter.data.model

public data class WarningDataModel(
    val index: Int,
    val from: String,
    val to: String,
    val type: WarningTypeData,
)
