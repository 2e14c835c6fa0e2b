/*
 * Pagination URLs of a news list response.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

/**
 * This is not a data class, so instances compare by reference.
 */
class NewsArticleLinks(
    @Expose
    val first: String = "",
    @Expose
    val next: String = "",
    @Expose
    val last: String = ""
)
