/*
 * Declares Retrofit suspend calls for the news API: a paged article list by category, one article
 * by id, and a video lookup by video id. Each returns a parsed model rather than a Response, so a
 * non-2xx status is thrown to the caller as an HttpException.
 */
package de.elletec.wetter.data.remote.datasource

import de.elletec.wetter.data.remote.model.news.ArticleApiModel
import de.elletec.wetter.data.remote.model.news.ArticleVideoApiModel
import de.elletec.wetter.data.remote.model.news.NewsArticlesApiModel

import retrofit2.http.GET
import retrofit2.http.Query

interface NewsRemoteDataSource {

    @GET("/api/v1/articles")
    suspend fun getArticleList(
        @Query("filter[category]") category: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int
    ): NewsArticlesApiModel

    /**
     * Shares the list endpoint; filtering by id narrows it to one article, and include defaults to
     * details so callers need not pass it.
     */
    @GET("/api/v1/articles")
    suspend fun getArticle(
        @Query("filter[id]") id: String,
        @Query("include", encoded = false) details: String = "details",
    ): ArticleApiModel

    @GET("/api/v1/videos")
    suspend fun getArticleVideo(
        @Query("filter[videoId]") id: String
    ): ArticleVideoApiModel
}
