/*
 * Models an article body as a closed set of content blocks, each a data class holding only that
 * block's values.
 */
package de.elletec.wetter.presentation.news.article.model

import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel

/**
 * Sealed, so a when over ContentItem can cover all ten cases without an else branch.
 */
sealed class ContentItem{
    data class Headline(val text: String) : ContentItem()
    data class Text(val text: String) : ContentItem()
    data class Html(val content: String) : ContentItem()
    data class Video(val id: String) : ContentItem()
    data class Image(
        val url: String,
        val caption: String,
        val credits: String
    ) : ContentItem()
    data class Embed(val url: String) : ContentItem()
    data class Ad(val position: Int) : ContentItem()
    data class Affiliate(val url: String) : ContentItem()
    data class Undefined(val type: String) : ContentItem()
    /**
     * introVideo is nullable, so a header may carry no video.
     */
    data class HeaderSection(val attributes: ArticleEntity,val introVideo : ArticleVideoUiModel?) : ContentItem()
}
