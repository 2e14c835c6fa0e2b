/*
 * Top-level news list response combining paging metadata, pagination links and the articles Gson
 * reads from the data key.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewsArticles(
    @Expose
    val meta: Meta,
    @Expose
    val links: NewsArticleLinks,
    @Expose
    @SerializedName("data")
    val newsArticles: List<NewsArticle>
)
