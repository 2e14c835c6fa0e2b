/*
 * Wraps either a news article or an ad slot as one list row.
 */
package de.elletec.wetter.data.model.entities

data class NewsAdapterItem (
    var type: NewsAdapterItemType = NewsAdapterItemType.ARTICLE,
    var article: NewsArticle? = null
) {

    enum class NewsAdapterItemType {
        ARTICLE,
        TOP_AD,
        MID_AD,
        BOTTOM_AD
    }

}
