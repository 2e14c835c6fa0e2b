/*
 * Gson-mapped model of one article: an Article wraps an ArticleData, whose Attributes hold the
 * headline, publication strings, an optional 16:9 image, an intro, a list of content blocks and
 * analytics dimensions. Every property carries @Expose, so Gson reads and writes it even when
 * built to skip fields without that annotation. All constructor parameters have defaults, so
 * Kotlin emits a no-arg constructor that Gson can call, and keys absent from the JSON keep those
 * defaults. Most properties are nullable, so callers must null-check them.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data defaults to an empty ArticleData, so an Article parsed from JSON without a data key still
 * has a non-null data.
 */
data class Article(
    @Expose val data: ArticleData = ArticleData(),
) {

    /**
     * attributes defaults to an empty Attributes rather than null, so a missing attributes key
     * still allows reading attributes.headline without a null check.
     */
    data class ArticleData(
        @Expose
        var type: String? = null,

        @Expose
        var id: String? = null,

        @Expose
        var attributes: Attributes = Attributes()

    ) {
        /**
         * hasVideo and hasGallery are nullable but default to false: a missing key gives false,
         * while an explicit JSON null gives null. content is null, not an empty list, when its key
         * is absent.
         */
        data class Attributes(
            @Expose
            var headline: String? = null,

            @Expose
            var kicker: String? =null,

            @Expose
            var published: String? = null,

            @Expose
            var url: String? = null,

            @Expose
            var image16x9: Image16x9? = null,

            @Expose
            var hasVideo: Boolean? = false,

            @Expose
            var hasGallery: Boolean? = false,

            @Expose
            var intro: Intro? = null,

            @Expose
            var content: List<Content>? = null,

            @Expose
            var analytics: Analytics? = null,
        ) {
            data class Image16x9(
                @Expose
                var caption: String? = null,

                @Expose
                var credits: String? = null,

                @Expose
                var url: String? = null
            )

            data class Intro(
                @Expose
                var headline: String? = null,

                @Expose
                var text: String? = null,

                @Expose
                var media: Media? = null,
            ) {
                data class Media(
                    @Expose
                    @SerializedName("@type")
                    var type: String? = null,

                    @Expose
                    var id: String? = null
                )
            }

            data class Content(
                @Expose
                @SerializedName("@type")
                var type: String? = null,

                @Expose
                var value: String? = null,

                @Expose
                var id: String? = null,

                @Expose
                var caption: String? = null,

                @Expose
                var content: String? = null,

                @Expose
                var credits: String? = null,

                @Expose
                var url: String? = null,
            )

            data class Analytics(
                @Expose
                var dimensions: Dimensions? = null,
            ) {
                data class Dimensions(
                    @Expose
                    @SerializedName("article_asset_types")
                    var articleAssetTypes: String? = null,

                    @Expose
                    @SerializedName("article_headline")
                    var articleHeadline: String? = null,

                    @Expose
                    @SerializedName("article_first_headline")
                    var articleFirstHeadline: String? = null,

                    @Expose
                    @SerializedName("article_master_id")
                    var articleMasterId: String? = null,

                    @Expose
                    @SerializedName("article_ressort")
                    var articleRessort: String? = null,

                    @Expose
                    @SerializedName("article_home_site")
                    var articleHomeSite: String? = null,

                    @Expose
                    @SerializedName("article_date_published_first")
                    var articleDatePublishedFirst: String? = null,

                    @Expose
                    @SerializedName("article_date_published")
                    var articleDatePublished: String? = null,

                    @Expose
                    @SerializedName("article_first_published_datetime")
                    var articleFirstPublishedDatetime: String? = null,

                    @Expose
                    @SerializedName("article_last_published_datetime")
                    var articleLastPublishedDatetime: String? = null,

                    @Expose
                    @SerializedName("article_master_categories")
                    var articleMasterCategories: String? = null,

                    @Expose
                    @SerializedName("article_primary_category")
                    var articlePrimaryCategory: String? = null,

                    @Expose
                    @SerializedName("word_count")
                    var wordCount: Long? = null,
                )
            }
        }
    }
}
