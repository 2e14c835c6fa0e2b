/*
 * Describes one news list row: either an article, or a top, middle or bottom ad slot that has no
 * article.
 */
package de.elletec.wetter.presentation.news

import de.elletec.wetter.domain.model.news.Article

data class NewsAdapterItem(
    var type: NewsAdapterItemType = NewsAdapterItemType.ARTICLE,
    var article: Article? = null
) {

    enum class NewsAdapterItemType {
        ARTICLE,
        TOP_AD,
        MID_AD,
        BOTTOM_AD
    }
}
