/*
 * Renders one row of a lazy news list. It looks up the entry at the given index and draws either
 * an article or an ad slot inside a Column. Article clicks and ad view creation go to the
 * callbacks supplied at construction.
 */
package de.elletec.wetter.presentation.news

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.ads.Ad
import de.elletec.wetter.presentation.news.model.NewsItem
import android.view.ViewGroup

class NewsItemContent(
    private val items: List<NewsItem>,
    private val onArticleClicked: (articleId: String) -> Unit,
    private val createAdViewForContainer: (slotId: Int, containerLayout: ViewGroup) -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        Column {
            // Indexing throws if index is outside items, so the caller must pass indices taken
            // from this same list.
            when (val newsItem = items[index]) {
                is NewsItem.Article -> NewsItem(
                    newsItem,
                    onArticleClicked,
                )

                // Each ad variant gets a fixed slot number for Ad: top 1, the two mid ads 2 and 3,
                // bottom 10.
                NewsItem.TopAd -> Ad(
                    index = 1,
                    createAdViewForContainer = createAdViewForContainer,
                )

                NewsItem.MidAd2 -> Ad(
                    index = 2,
                    createAdViewForContainer = createAdViewForContainer,
                )

                NewsItem.MidAd3 -> Ad(
                    index = 3,
                    createAdViewForContainer = createAdViewForContainer,
                )

                NewsItem.BottomAd -> Ad(
                    index = 10,
                    createAdViewForContainer = createAdViewForContainer,
                )
            }
        }
    }
}
