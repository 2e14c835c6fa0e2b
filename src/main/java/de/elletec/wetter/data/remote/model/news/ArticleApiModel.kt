/*
 * Describes the JSON of a single news article as nested data classes that Gson fills by
 * reflection. The root wraps one data object, which holds a type, an id and an attributes object
 * with the headline, the image, the intro, the body blocks and the analytics. Every constructor
 * parameter has a default, so Kotlin generates a no-argument constructor, and keys missing from
 * the JSON keep these defaults. Dates, URLs and type tags are kept as raw strings and are not
 * parsed here.
 */
package de.elletec.wetter.data.remote.model.news

import com.google.gson.annotations.SerializedName

/**
 * Defaults to an empty ArticleData, so reading data.attributes does not fail when the response has
 * no data key.
 */
data class ArticleApiModel(
    val data: ArticleData = ArticleData()
) {
    data class ArticleData(
        val type: String? = null,
        val id: String? = null,
        val attributes: Attributes = Attributes()
    ) {
        /**
         * hasVideo and hasGallery default to false rather than null when the key is missing, but
         * they stay nullable. Callers still need to handle an explicit null.
         */
        data class Attributes(
            val headline: String? = null,
            val kicker: String? = null,
            val published: String? = null,
            val url: String? = null,
            val image16x9: Image16x9? = null,
            val hasVideo: Boolean? = false,
            val hasGallery: Boolean? = false,
            val intro: Intro? = null,
            val content: List<Content>? = null,
            val analytics: Analytics? = null
        ) {
            data class Image16x9(
                val caption: String? = null,
                val credits: String? = null,
                val url: String? = null
            )

            data class Intro(
                val headline: String? = null,
                val text: String? = null,
                val media: Media? = null
            ) {
                data class Media(
                    @SerializedName("@type")
                    val type: String? = null,
                    val id: String? = null,
                    val url: String? = null,
                    val caption: String? = null,
                    val credits: String? = null
                )
            }

            /**
             * One class covers every kind of body block, so each field is nullable and only the
             * fields of the block's kind are filled. Read type to decide which of value, content,
             * url, caption or credits apply.
             */
            data class Content(
                @SerializedName("@type")
                val type: String? = null,
                val value: String? = null,
                val id: String? = null,
                val caption: String? = null,
                val content: String? = null,
                val credits: String? = null,
                val url: String? = null
            )

            data class Analytics(
                val dimensions: Dimensions? = null
            ) {
                /**
                 * SerializedName maps the snake_case analytics keys to camelCase properties. Dates
                 * stay strings and only wordCount is numeric, held as a Long.
                 */
                data class Dimensions(
                    @SerializedName("article_asset_types")
                    val articleAssetTypes: String? = null,
                    @SerializedName("article_first_headline")
                    val articleFirstHeadline: String? = null,
                    @SerializedName("article_master_id")
                    val articleMasterId: String? = null,
                    @SerializedName("article_ressort")
                    val articleRessort: String? = null,
                    @SerializedName("article_home_site")
                    val articleHomeSite: String? = null,
                    @SerializedName("article_date_published_first")
                    val articleDatePublishedFirst: String? = null,
                    @SerializedName("article_date_published")
                    val articleDatePublished: String? = null,
                    @SerializedName("article_first_published_datetime")
                    val articleFirstPublishedDatetime: String? = null,
                    @SerializedName("article_last_published_datetime")
                    val articleLastPublishedDatetime: String? = null,
                    @SerializedName("article_master_categories")
                    val articleMasterCategories: String? = null,
                    @SerializedName("article_primary_category")
                    val articlePrimaryCategory: String? = null,
                    @SerializedName("word_count")
                    val wordCount: Long? = null
                )
            }
        }
    }
}
