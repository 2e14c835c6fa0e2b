/*
 * Converts a remote article record into an ArticleEntity in one expression. Missing strings become
 * empty, missing flags false and a missing word count 0. Optional nested parts (image, intro,
 * intro media, analytics) and the publish time stay null when absent, while missing content
 * becomes an empty list.
 */
package de.elletec.wetter.domain.model.news

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.news.ArticleApiModel
import java.time.ZoneId

/**
 * When present, published is parsed into the device's default time zone.
 */
fun ArticleApiModel.ArticleData.mapToDomain() =
    ArticleEntity(
        id = id ?: "",
        headline = attributes.headline ?: "",
        kicker = attributes.kicker ?: "",
        published = attributes.published?.parseIsoDateTimeInZonedDateTime(ZoneId.systemDefault()),
        url = attributes.url ?: "",
        image = attributes.image16x9?.let {
            // Replaces every 300x0 in the source URL to get the larger size, e.g. .../300x0/a.jpg
            // becomes .../640x0/a.jpg; a URL without 300x0 gives the same string for both sizes.
            ArticleEntity.Image(
                caption = it.caption ?: "",
                credits = it.credits ?: "",
                url300x0 = it.url ?: "",
                url640x0 = it.url?.replace("300x0", "640x0") ?: "",
            )
        },
        hasVideo = attributes.hasVideo ?: false,
        hasGallery = attributes.hasGallery ?: false,
        intro = attributes.intro?.let {
            // Intro media type goes through ArticleMediaType.fromType, so a null or unknown type
            // becomes UNDEFINED.
            ArticleEntity.Intro(
                headline = it.headline ?: "",
                text = it.text ?: "",
                media = it.media?.let { mediaData ->
                    ArticleEntity.Intro.Media(
                        type = ArticleMediaType.fromType(mediaData.type),
                        id = mediaData.id ?: "",
                        url = mediaData.url ?: "",
                        caption = mediaData.caption ?: "",
                        credits = mediaData.credits ?: "",
                    )
                },
            )
        },
        content = attributes.content?.map {
            // Blocks keep their order, and type stays a raw string.
            ArticleEntity.Content(
                type = it.type ?: "",
                value = it.value ?: "",
                id = it.id ?: "",
                caption = it.caption ?: "",
                content = it.content ?: "",
                credits = it.credits ?: "",
                url = it.url ?: "",
            )
        } ?: emptyList(),
        analytics = attributes.analytics?.dimensions?.let {
            // Built only when both analytics and its dimensions exist; a missing dimensions object
            // drops the whole block.
            ArticleEntity.Analytics(
                articleAssetTypes = it.articleAssetTypes ?: "",
                articleFirstHeadline = it.articleFirstHeadline ?: "",
                articleMasterId = it.articleMasterId ?: "",
                articleRessort = it.articleRessort ?: "",
                articleHomeSite = it.articleHomeSite ?: "",
                articleDatePublishedFirst = it.articleDatePublishedFirst ?: "",
                articleDatePublished = it.articleDatePublished ?: "",
                articleFirstPublishedDatetime = it.articleFirstPublishedDatetime ?: "",
                articleLastPublishedDatetime = it.articleLastPublishedDatetime ?: "",
                articleMasterCategories = it.articleMasterCategories ?: "",
                articlePrimaryCategory = it.articlePrimaryCategory ?: "",
                wordCount = it.wordCount ?: 0L,
            )
        },
    )
