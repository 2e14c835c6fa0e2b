/*
 * Maps a domain article entity to a UI article row, leaving the image URL null when the entity has
 * no image.
 */
@file:JvmName("NewsItemKt")

package de.elletec.wetter.presentation.news.model

import de.elletec.wetter.domain.model.news.ArticleEntity

fun ArticleEntity.mapToUi(): NewsItem.Article =
    NewsItem.Article(
        this.id,
        this.headline,
        this.kicker,
        this.image?.url640x0
    )
