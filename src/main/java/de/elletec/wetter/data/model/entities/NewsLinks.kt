/*
 * Holds the self URL of a single article.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class NewsLinks(
    @Expose
    val self: String = ""
)
