/*
 * One article entry of the JSON data array, carrying its attributes and its self link.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills newsArticleAttributes from the attributes key.
 */
data class NewsArticle(
    @Expose
    val type: String = "articles",
    @Expose
    val id: String = "0",
    @Expose
    @SerializedName("attributes")
    val newsArticleAttributes: NewsArticleAttributes,
    @Expose
    val links: NewsLinks
)
