/*
 * Immutable data holders for a news article, with a nested image, an intro with optional media, a
 * list of content blocks and an analytics record; every property has a default, so a value can be
 * built with any of them left out.
 */
package de.elletec.wetter.domain.model.news

import java.time.ZonedDateTime

/**
 * Absence is marked by null for published, image, intro and analytics, while strings default to
 * empty and content to an empty list.
 */
data class ArticleEntity(
    val id: String = "",
    val headline: String = "",
    val kicker: String = "",
    val published: ZonedDateTime? = null,
    val url: String = "",
    val image: Image? = null,
    val hasVideo: Boolean = false,
    val hasGallery: Boolean = false,
    val intro: Intro? = null,
    val content: List<Content> = emptyList(),
    val analytics: Analytics? = null
) {
    data class Image(
        val caption: String = "",
        val credits: String = "",
        val url300x0: String = "",
        val url640x0: String = ""
    )

    /**
     * One content block; type is a plain string, and nothing here ties a given type to which other
     * fields are filled.
     */
    data class Content(
        val type: String = "",
        val value: String = "",
        val id: String = "",
        val caption: String = "",
        val content: String = "",
        val credits: String = "",
        val url: String = ""
    )

    data class Intro(
        val headline: String = "",
        val text: String = "",
        val media: Media? = null
    ) {
        /**
         * type falls back to UNDEFINED when not given, and url, caption and credits may stay null.
         */
        data class Media(
            val type: ArticleMediaType = ArticleMediaType.UNDEFINED,
            val id: String = "",
            val url: String? = null,
            val caption: String? = null,
            val credits: String? = null
        )
    }

    /**
     * All values but wordCount are plain strings, dates included, unlike the ZonedDateTime in
     * published; wordCount defaults to 0.
     */
    data class Analytics(
        val articleAssetTypes: String = "",
        val articleFirstHeadline: String = "",
        val articleMasterId: String = "",
        val articleRessort: String = "",
        val articleHomeSite: String = "",
        val articleDatePublishedFirst: String = "",
        val articleDatePublished: String = "",
        val articleFirstPublishedDatetime: String = "",
        val articleLastPublishedDatetime: String = "",
        val articleMasterCategories: String = "",
        val articlePrimaryCategory: String = "",
        val wordCount: Long = 0L
    )
}
