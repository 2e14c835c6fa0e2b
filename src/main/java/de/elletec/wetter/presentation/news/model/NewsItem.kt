/*
 * Models news list rows: articles with display text and an optional image URL, plus four singleton
 * ad slots.
 */
package de.elletec.wetter.presentation.news.model

sealed class NewsItem {

    data class Article(
        val id: String,
        val headline: String,
        val kicker: String,
        val imageUrl640x0: String?
    ) : NewsItem()

    data object TopAd : NewsItem()
    data object MidAd2 : NewsItem()
    data object MidAd3 : NewsItem()
    data object BottomAd : NewsItem()
}
