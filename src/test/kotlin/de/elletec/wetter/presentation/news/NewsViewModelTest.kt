/*
 * Builds a NewsViewModel over the app's own GetArticleListUseCase and a NewsRepository from
 * newsRepository, which points the app's Retrofit setup at WeatherApiServer, then polls the view
 * state until a feed is loaded. The Boolean passed through AdFree decides whether ad slots are
 * mixed into the list of articles. The first test checks where those slots land among the
 * articles, and the second checks that none appear when the app is ad-free. The quiet() proxies
 * answer false or null to every call, so the reporting and ad collaborators do nothing.
 */
package de.elletec.wetter.presentation.news

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import de.elletec.wetter.domain.usecase.news.GetArticleListUseCase
import de.elletec.wetter.presentation.news.model.NewsItem
import de.elletec.wetter.presentation.tracking.AdViewReportingHelper
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsViewModelTest {

    /**
     * Polls until screenState is Success, or fails after 60 s with the current view state in the
     * message. Each round idles the main looper so that state updates posted there run, then
     * sleeps 10 ms so the IO dispatcher's request can progress.
     */
    private fun feed(adFree: Boolean): NewsViewModel.ScreenState.Success {
        val viewModel = NewsViewModel(
            AdFree(adFree), quiet(), quiet(), quiet(), quiet(), AdViewReportingHelper(),
            GetArticleListUseCase(newsRepository(RuntimeEnvironment.getApplication())), Dispatchers.IO,
        )
        val deadline = System.currentTimeMillis() + 60_000
        while (viewModel.viewState.value.screenState !is NewsViewModel.ScreenState.Success) {
            check(System.currentTimeMillis() < deadline) { "no feed: ${viewModel.viewState.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The loop above only ends on Success, so this cast matches what was just checked.
        return viewModel.viewState.value.screenState as NewsViewModel.ScreenState.Success
    }

    @Test
    fun feedShowsFirstPageOfTheAppCategoryWithAdSlots() {
        val items = feed(adFree = false).newsItems
        val articles = items.filterIsInstance<NewsItem.Article>()
        // The stand-in holds 12 articles of the app's category; the first page has 10.
        assertEquals(10, articles.size)
        assertEquals("Regenradar jetzt mit 2-Stunden-Vorschau", articles.first().headline)
        // With 10 articles and 4 slots the list has 14 entries. Index 0 is an article, TopAd is at
        // 1, two articles come before MidAd2 at 4, three before MidAd3 at 8, and four before
        // BottomAd at 13, giving 1+2+3+4 = 10 articles.
        assertEquals(listOf(1, 4, 8, 13), items.indices.filter { items[it] !is NewsItem.Article })
        assertEquals(
            listOf(NewsItem.TopAd, NewsItem.MidAd2, NewsItem.MidAd3, NewsItem.BottomAd),
            items.filter { it !is NewsItem.Article },
        )
    }

    @Test
    fun adFreeFeedHasNoAdSlotsAndNoOutbrain() {
        val state = feed(adFree = true)
        // Without slots the first page is exactly its 10 articles, so the size alone shows that no
        // ad entry was added.
        assertEquals(10, state.newsItems.size)
        assertEquals(state.newsItems, state.newsItems.filterIsInstance<NewsItem.Article>())
        assertFalse(state.isOutbrainEnabled)
    }
}
