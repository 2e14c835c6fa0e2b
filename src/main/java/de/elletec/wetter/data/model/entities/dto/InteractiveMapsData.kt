/*
 * Wraps one map item's id and type around its attributes, all defaulting to non-null values.
 */
package de.elletec.wetter.data.model.entities.dto

import com.google.gson.annotations.Expose

data class InteractiveMapsData(
    @Expose val id: String = "",
    @Expose val type: String = "",
    @Expose val attributes: InteractiveMapsAttributes = InteractiveMapsAttributes()
)
