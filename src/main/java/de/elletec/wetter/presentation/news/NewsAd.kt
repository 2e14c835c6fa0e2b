package de.elletec.wetter.presentation.news

import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.elletec.wetter.presentation.ads.Ad
import de.elletec.wetter.presentation.news.model.NewsItem

/**
 * Ad slot of the news list. Each ad item has a fixed slot id (top 1, mids 2 and 3, bottom 10), the
 * numbers NewsViewModel reports as adNumber. An article item shows nothing here.
 */
@Composable
internal fun NewsAd(
    ad: NewsItem,
    createAdViewForContainer: (containerId: Int, view: LinearLayout) -> Unit,
    modifier: Modifier = Modifier,
) {
    val slotId = when (ad) {
        NewsItem.TopAd -> 1
        NewsItem.MidAd2 -> 2
        NewsItem.MidAd3 -> 3
        NewsItem.BottomAd -> 10
        is NewsItem.Article -> return
    }
    Ad(index = slotId, createAdViewForContainer = createAdViewForContainer, modifier = modifier)
}
