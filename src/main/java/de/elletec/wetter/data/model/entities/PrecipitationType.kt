/*
 * Gson-exposed pair of a numeric precipitation type and its text value.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class PrecipitationType(
        @Expose
        val type: Int = 0,

        @Expose
        val value: String = ""
)
