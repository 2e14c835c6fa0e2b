/*
 * Holds two composable lambdas that build the same fixed ArticleViewModel.ViewState and render it.
 * The state holds an ad, a header section with an article and a video, a headline and an image.
 * One lambda passes the state to ArticleScreen, the other to NewsArticleContent. All four
 * callbacks have empty bodies, so interactions do nothing. ZonedDateTime.now() is called on each
 * run, so the header time changes between compositions.
 */
package de.elletec.wetter.presentation.news.article

import androidx.compose.runtime.Composable
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.presentation.news.article.model.ContentItem
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel
import java.time.ZonedDateTime

// Composable lambdas rendering sample article content.
object ComposableSingletonsArticleScreenKt {

    /**
     * Renders the whole screen from the sample state; the first callback ignores both of its
     * arguments.
     */
    internal val articleScreenPreview: @Composable () -> Unit = {
        val state: ArticleViewModel.ViewState =
            ArticleViewModel.ViewState("", "", listOf(
                ContentItem.Ad(1),
                ContentItem.HeaderSection(ArticleEntity("", "Frost in der Nacht, wenig Regen und teils Schnee", "Abend-Wetter Deutschland", ZonedDateTime.now(), "", null, true, false, null, emptyList(), null), ArticleVideoUiModel("5a079473a2ea50087133a86d")),
                ContentItem.Headline("Wetterlage: Tief Wencke bringt Sturm, Tief Xhemile Schnee"),
                ContentItem.Image("", "Aktuelle 3-Tage-Vorhersage", "gjhgjh")
            ), emptyList(), false, null, false)
        ArticleScreen(state, { _, _ ->

        }, {

        }, {

        }, {

        })
    }

    /**
     * Builds the same state as articleScreenPreview, so an edit to the sample data must be made in
     * both lambdas to keep them matching.
     */
    internal val newsArticleContentPreview: @Composable () -> Unit = {
        val state: ArticleViewModel.ViewState =
            ArticleViewModel.ViewState("", "", listOf(
                ContentItem.Ad(1),
                ContentItem.HeaderSection(ArticleEntity("", "Frost in der Nacht, wenig Regen und teils Schnee", "Abend-Wetter Deutschland", ZonedDateTime.now(), "", null, true, false, null, emptyList(), null), ArticleVideoUiModel("5a079473a2ea50087133a86d")),
                ContentItem.Headline("Wetterlage: Tief Wencke bringt Sturm, Tief Xhemile Schnee"),
                ContentItem.Image("", "Aktuelle 3-Tage-Vorhersage", "gjhgjh")
            ), emptyList(), false, null, false)
        NewsArticleContent(state, { _, _ ->

        }, {

        }, {

        }, {

        })
    }
}
