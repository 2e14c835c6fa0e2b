/*
 * Drives ArticleViewModel over the real GetArticleUseCase and GetArticleVideoUseCase and a
 * repository from newsRepository. Each test sets an article id and polls the view state until
 * content items appear. The tests check how an article's body maps to ContentItem kinds with and
 * without ads, and that a non-numeric id resets the state. They also check that WebViewPool's
 * release leaves Sourcepoint's stored GDPR consent in place, and that addCustomEnumerationStyle
 * keeps text that follows a leading list.
 */
package de.elletec.wetter.presentation.news.article

import android.app.Application
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import com.sourcepoint.cmplibrary.util.SpUtils
import org.robolectric.RuntimeEnvironment
import de.elletec.wetter.domain.usecase.news.GetArticleUseCase
import de.elletec.wetter.domain.usecase.news.GetArticleVideoUseCase
import de.elletec.wetter.presentation.news.AdFree
import de.elletec.wetter.presentation.news.article.model.ContentItem
import de.elletec.wetter.presentation.news.newsRepository
import de.elletec.wetter.presentation.news.quiet
import de.elletec.wetter.presentation.tracking.AdViewReportingHelper
import de.elletec.wetter.presentation.util.extensions.fromHtml
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleViewModelTest {

    /**
     * Each call builds a new repository; newsRepository also starts WeatherApiServer and sets the
     * endpoint property before AppModule builds Retrofit.
     */
    private fun viewModel(adFree: Boolean): ArticleViewModel {
        val repository = newsRepository(RuntimeEnvironment.getApplication())
        return ArticleViewModel(
            AdFree(adFree), quiet(), quiet(), AdViewReportingHelper(), quiet(), quiet(),
            GetArticleUseCase(repository), GetArticleVideoUseCase(repository), Dispatchers.IO,
        )
    }

    /**
     * Polls until contents is non-empty, idling the main looper and sleeping 10 ms each round, and
     * fails after 60 s. An id that loads no contents therefore cannot be awaited here.
     */
    private fun ArticleViewModel.await(): ArticleViewModel.ViewState {
        val deadline = System.currentTimeMillis() + 60_000
        while (viewState.value.contents.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no article" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewState.value
    }

    @Test
    fun bodyBlocksMapInOrderBetweenHeaderAndAds() {
        val state = viewModel(adFree = false).apply { setArticleId("1028") }.await()
        val kinds = state.contents.map { it::class.simpleName }
        assertEquals(listOf("Ad", "HeaderSection", "Headline", "Text", "Image", "Video", "Text", "Embed", "Ad"), kinds)
        // The two Ad items carry positions 1 and 10, not their list indices, which are 0 and 8 in
        // the nine kinds above.
        assertEquals(listOf(1, 10), state.contents.filterIsInstance<ContentItem.Ad>().map { it.position })
        assertEquals(
            "https://www.forecast-portal.example/widget/tickaroo/1028",
            state.contents.filterIsInstance<ContentItem.Embed>().single().url,
        )
        assertTrue(state.articleUrl.contains("1028"))
    }

    @Test
    fun adFreeArticleHasNoAdsAndNonNumericIdLoadsNothing() {
        val viewModel = viewModel(adFree = true)
        viewModel.setArticleId("1007")
        assertTrue(viewModel.await().contents.none { it is ContentItem.Ad })
        // After a non-numeric id the state is the default ViewState() again while currentArticleId
        // keeps the raw string. await is not called, because it would wait for contents that never
        // arrive.
        viewModel.setArticleId("abc")
        assertEquals(ArticleViewModel.ViewState(), viewModel.viewState.value)
        assertEquals("abc", viewModel.currentArticleId.value)
    }

    @Test
    fun releasingAnArticleWebViewKeepsTheStoredConsent() {
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the consent JSON is stored before the pool releases its
        // WebView.
        context.getSharedPreferences(SpUtils.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(SpUtils.KEY_GDPR_CONSENT, """{"euconsent":"KEPT","consentedAll":true}""").commit()
        // The pool is built only to release one fresh WebView; the consent is then read back
        // through SpUtils, which parses the stored JSON's euconsent.
        WebViewPool(context, false) {}.releaseWebView(WebView(context))
        assertEquals("KEPT", SpUtils.userConsents(context).gdpr?.consent?.euconsent)
    }

    @Test
    fun aListAtTheStartOfTheBodyKeepsTheFollowingWordWhole() {
        // The list opens the HTML, so the styling starts at the very beginning of the text. On
        // failure, the assertion message shows the resulting text.
        val text = "<ul><li>One</li><li>Two</li></ul><p>After</p>".fromHtml().addCustomEnumerationStyle().toString()
        assertTrue(text, text.contains("After"))
    }
}
