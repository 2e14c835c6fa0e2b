/*
 * Mutable Gson-exposed record pairing a name and short label with a min and max value.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class ProfileValueMapping(
        @Expose
        var name: String? = "",

        @Expose
        var short: String? = "",

        @Expose
        var min: Double = 0.0,

        @Expose
        var max: Double = 0.0
)
