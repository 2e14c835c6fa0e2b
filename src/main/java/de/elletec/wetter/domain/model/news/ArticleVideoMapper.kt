/*
 * Maps the video response to ArticleVideo, taking the duration and url from the progressive
 * format. The image URL is built from the first image id and the slug, and it is empty unless both
 * are non-empty.
 */
@file:JvmName("ArticleVideoKt")

package de.elletec.wetter.domain.model.news

import de.elletec.wetter.data.remote.model.news.ArticleVideoApiModel

fun ArticleVideoApiModel.mapToDomain(): ArticleVideo {
    // Only the first progressive format counts; if there is none, duration is 0 and url is empty.
    val firstVideoFormat =
        data.attributes.videoFormats.find { it.format == "progressive" }
    return ArticleVideo(
        id = data.id ?: "",
        headline = data.attributes.headline ?: "",
        description = data.attributes.description ?: "",
        duration = firstVideoFormat?.duration ?: 0,
        url = firstVideoFormat?.url ?: "",
        imageUrl = data.attributes.images.firstOrNull()?.id.orEmpty().let { id ->
            if (id.isNotEmpty() && (data.attributes.slug ?: "").isNotEmpty())
                "https://media-cdn.example/vms/${data.attributes.images.firstOrNull()?.id.orEmpty()}/720x0/${data.attributes.slug ?: ""}.jpg"
            else ""
        }
    )
}
