/*
 * Converts the nullable network article into the domain Article. Every missing string becomes an
 * empty string, missing flags become false and a missing word count becomes 0L. Nested optional
 * blocks stay null when absent: the image, the intro, the intro media and the analytics. A missing
 * content list becomes an empty list. The JvmName annotation makes Java callers see these
 * functions under the class name ArticleKt.
 */
@file:JvmName("ArticleKt")

package de.elletec.wetter.domain.model.news

import de.elletec.wetter.data.remote.model.news.ArticleApiModel

/**
 * The attributes block is read without a safe call, so only the fields inside it get defaults, not
 * the block itself.
 */
fun ArticleApiModel.ArticleData.mapToDomain(): Article =
    Article(
        id = id ?: "",
        headline = attributes.headline ?: "",
        kicker = attributes.kicker ?: "",
        published = attributes.published ?: "",
        url = attributes.url ?: "",
        image16x9 = attributes.image16x9?.let {
            // Both URLs come from the same source. The second swaps the segment 300x0 for 640x0,
            // so .../300x0/a.jpg becomes .../640x0/a.jpg. If that segment is absent, the two URLs
            // are identical.
            Article.Image(
                it.caption ?: "",
                it.credits ?: "",
                it.url ?: "",
                // same image in a wider rendition
                it.url?.replace("300x0", "640x0") ?: ""
            )
        },
        hasVideo = attributes.hasVideo ?: false,
        hasGallery = attributes.hasGallery ?: false,
        intro = attributes.intro?.let { intro ->
            Article.Intro(
                headline = intro.headline ?: "",
                text = intro.text ?: "",
                media = intro.media?.let { media ->
                    Article.Intro.Media(
                        type = media.type ?: "",
                        id = media.id ?: ""
                    )
                }
            )
        },
        content = attributes.content?.map { content ->
            Article.Content(
                type = content.type ?: "",
                value = content.value ?: "",
                id = content.id ?: "",
                caption = content.caption ?: "",
                content = content.content ?: "",
                credits = content.credits ?: "",
                url = content.url ?: ""
            )
        } ?: emptyList(),
        analytics = attributes.analytics?.let {
            // Analytics stays null when either the analytics block or its dimensions are missing.
            it.dimensions?.let { dimensions ->
                Article.Analytics(
                    articleAssetTypes = dimensions.articleAssetTypes ?: "",
                    articleFirstHeadline = dimensions.articleFirstHeadline ?: "",
                    articleMasterId = dimensions.articleMasterId ?: "",
                    articleRessort = dimensions.articleRessort ?: "",
                    articleHomeSite = dimensions.articleHomeSite ?: "",
                    articleDatePublishedFirst = dimensions.articleDatePublishedFirst ?: "",
                    articleDatePublished = dimensions.articleDatePublished ?: "",
                    articleFirstPublishedDatetime = dimensions.articleFirstPublishedDatetime ?: "",
                    articleLastPublishedDatetime = dimensions.articleLastPublishedDatetime ?: "",
                    articleMasterCategories = dimensions.articleMasterCategories ?: "",
                    articlePrimaryCategory = dimensions.articlePrimaryCategory ?: "",
                    wordCount = dimensions.wordCount ?: 0L
                )
            }
        }
    )
