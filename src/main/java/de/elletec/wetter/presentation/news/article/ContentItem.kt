/*
 * Models an article body as a list of typed elements, each holding only the data needed to show
 * it; since the class is sealed, a `when` over ContentItem can cover every subtype without an else
 * branch.
 */
package de.elletec.wetter.presentation.news.article

import de.elletec.wetter.domain.model.news.Article
import de.elletec.wetter.domain.model.news.ArticleVideo

sealed class ContentItem {
    /**
     * The video may be null, unlike the Article.
     */
    data class HeaderSection(val attributes: Article, val video: ArticleVideo?) : ContentItem()

    data class Text(val text: String) : ContentItem()

    data class Image(
        val url: String,
        val caption: String,
        val credits: String,
    ) : ContentItem()

    data class Video(val id: String) : ContentItem()

    data class Headline(val text: String) : ContentItem()

    data class Html(val content: String) : ContentItem()

    data class Embed(val url: String) : ContentItem()

    /**
     * Holds only an integer position and no content.
     */
    data class Ad(val position: Int) : ContentItem()

    data class Affiliate(val url: String) : ContentItem()

    /**
     * Carries only a raw type string.
     */
    data class Undefined(val type: String) : ContentItem()
}
