package de.elletec.wetter.domain.model.news

/**
 * A news article as the older screens show it. Absent values are empty strings, false, 0 or an
 * empty list; image16x9, intro, intro media and analytics may be null.
 */
data class Article(
    val id: String = "",
    val headline: String = "",
    val kicker: String = "",
    val published: String = "",
    val url: String = "",
    val image16x9: Image? = null,
    val hasVideo: Boolean = false,
    val hasGallery: Boolean = false,
    val intro: Intro? = null,
    val content: List<Content> = emptyList(),
    val analytics: Analytics? = null
) {
    /**
     * url is the 300px wide rendition, urlWide the 640px one.
     */
    data class Image(
        val caption: String = "",
        val credits: String = "",
        val url: String = "",
        val urlWide: String = ""
    )

    data class Intro(
        val headline: String = "",
        val text: String = "",
        val media: Media? = null
    ) {
        data class Media(
            val type: String = "",
            val id: String = ""
        )
    }

    data class Content(
        val type: String = "",
        val value: String = "",
        val id: String = "",
        val caption: String = "",
        val content: String = "",
        val credits: String = "",
        val url: String = ""
    )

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
