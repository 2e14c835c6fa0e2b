/*
 * Builds an ArticleVideoEntity, taking stream URL and duration from the progressive format and the
 * thumbnail from the first image plus slug.
 */
package de.elletec.wetter.domain.model.news

import de.elletec.wetter.data.remote.model.news.ArticleVideoApiModel

fun ArticleVideoApiModel.mapToDomain(): ArticleVideoEntity {
    val videoFormat = data.attributes.videoFormats.find { it.format == "progressive" }
    val videoImage = data.attributes.images.firstOrNull()

    val imageUrlPrefix = "https://images.example/vms"
    // Needs a non-empty first image id and slug, e.g. a1 and storm give
    // .../vms/a1/720x0/storm.jpg; otherwise empty.
    val imageUrl = videoImage?.id.orEmpty().takeIf { it.isNotEmpty() }?.let { id ->
        data.attributes.slug?.takeIf { it.isNotEmpty() }?.let { slug ->
            "$imageUrlPrefix/$id/720x0/$slug.jpg"
        }
    }.orEmpty()

    // Duration is integer-divided by 1000, so 90500 becomes 90.
    return ArticleVideoEntity(
        id = data.id.orEmpty(),
        headline = data.attributes.headline.orEmpty(),
        description = data.attributes.description.orEmpty(),
        durationSeconds = (videoFormat?.duration ?: 0L) / 1000,
        url = videoFormat?.url.orEmpty(),
        imageUrl = imageUrl,
        created = data.attributes.created.orEmpty(),
        modified = data.attributes.modified.orEmpty(),
        tags = data.attributes.tags.joinToString(","),
        supplier = data.attributes.supplier,
    )
}
