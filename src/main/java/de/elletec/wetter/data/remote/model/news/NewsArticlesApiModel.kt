/*
 * Holds article entries read from the JSON "data" field, empty when absent.
 */
package de.elletec.wetter.data.remote.model.news

import com.google.gson.annotations.SerializedName

data class NewsArticlesApiModel(
    @SerializedName("data")
    val articleList: List<ArticleApiModel.ArticleData> = emptyList()
)
