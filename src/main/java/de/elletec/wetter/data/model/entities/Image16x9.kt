/*
 * Gson model for an image entry. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor; caption is the only field that may be null.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class Image16x9(
    @Expose val entity: String = "",
    @Expose val id: Int = 0,
    @Expose val url: String = "",
    @Expose val ratio: String = "",
    @Expose val width: Int = 0,
    @Expose val height: Int = 0,
    @Expose val type: String = "",
    @Expose val alt: String = "",
    @Expose val caption: String? = "",
    @Expose val credits: String = "",
)
