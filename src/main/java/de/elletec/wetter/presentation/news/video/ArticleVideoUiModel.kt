/*
 * Turns a news video and its parent article's analytics into one flat record of strings plus a
 * duration, for use by the presentation layer. The extension function copies the video's own
 * fields, puts empty strings where metadata is absent and marks whether the video is the article's
 * intro or inline content.
 */
package de.elletec.wetter.presentation.news.video

import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.news.ArticleVideoEntity

/**
 * Every property defaults to an empty string or zero, so the model can be built with no arguments,
 * and missing values show up as empty strings rather than null.
 */
data class ArticleVideoUiModel(
    val id: String = "",
    val url: String = "",
    val headline: String = "",
    val description: String = "",
    val durationSeconds: Long = 0,
    val imageUrl: String = "",
    val firstPublicationDate: String = "",
    val lastPublicationDate: String = "",
    val tags: String = "",
    val editorialUnit: String = "",
    val mediaEmbeddedType: String = "",
    val articleAssetTypes: String = "",
    val articleDatePublished: String = "",
    val articleLastPublishedDatetime: String = "",
    val articleDatePublishedFirst: String = "",
    val articleFirstPublishedDatetime: String = "",
    val articleMasterCategories: String = "",
    val articleMasterId: String = "",
    val articlePrimaryCategory: String = "",
    val articleHomeSite: String = "",
    val articleRessort: String = "",
    val articleFirstHeadline: String = "",
)

/**
 * When articleAnalytics is null, all eleven article-prefixed fields become empty strings, while
 * the video's own fields are still filled in.
 */
fun ArticleVideoEntity.mapToUiModel(articleAnalytics: ArticleEntity.Analytics?, isIntro: Boolean): ArticleVideoUiModel {
    /**
     * Some fields are renamed on the way: created becomes firstPublicationDate, modified becomes
     * lastPublicationDate and supplier becomes editorialUnit. For example, isIntro true gives
     * mediaEmbeddedType "intro", and false gives "content".
     */
    return ArticleVideoUiModel(
        id = id,
        url = url,
        headline = headline,
        description = description,
        durationSeconds = durationSeconds,
        imageUrl = imageUrl,
        firstPublicationDate =created ?: "",
        lastPublicationDate = modified ?: "",
        tags = tags ?: "",
        editorialUnit = supplier ?: "",
        mediaEmbeddedType = if (isIntro) "intro" else "content",
        articleAssetTypes = articleAnalytics?.articleAssetTypes ?: "",
        articleDatePublished = articleAnalytics?.articleDatePublished ?: "",
        articleLastPublishedDatetime = articleAnalytics?.articleLastPublishedDatetime ?: "",
        articleDatePublishedFirst = articleAnalytics?.articleDatePublishedFirst ?: "",
        articleFirstPublishedDatetime = articleAnalytics?.articleFirstPublishedDatetime ?: "",
        articleMasterCategories = articleAnalytics?.articleMasterCategories ?: "",
        articleMasterId = articleAnalytics?.articleMasterId ?: "",
        articlePrimaryCategory = articleAnalytics?.articlePrimaryCategory ?: "",
        articleHomeSite = articleAnalytics?.articleHomeSite ?: "",
        articleRessort = articleAnalytics?.articleRessort ?: "",
        articleFirstHeadline = articleAnalytics?.articleFirstHeadline ?: ""
    )
}
