/*
 * Builds fixed preview states for the news list and the article screen from hand-written items.
 * Nothing here is loaded or changed at runtime. The list state reuses the single article, so both
 * previews show the same first item.
 */
package de.elletec.wetter.presentation.news

import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.presentation.news.article.ArticleViewModel
import de.elletec.wetter.presentation.news.article.model.ContentItem
import de.elletec.wetter.presentation.news.model.NewsItem
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel
import java.time.ZonedDateTime

// Sample states of the news previews, the sample content of ComposableSingletonsNewsScreenKt.

internal object NewsArticleContentState {
    /**
     * This is also the first entry of NewsContentState, so editing it changes both previews.
     */
    val article = NewsItem.Article("12345", "Überflutung schiebt Autos vor Brücke", "Der Wetter-Tag bei wetter.de ", "")
}

/**
 * Success state holding three articles in display order; the two trailing arguments are passed as
 * null and false.
 */
internal val NewsContentState = NewsViewModel.ScreenState.Success(
    listOf(
        NewsArticleContentState.article,
        NewsItem.Article(
            "12346",
            "Uraltes Wissen zum Wetter",
            "was die Bauernregeln im November über den Winter vorhersagen",
            ""
        ),
        NewsItem.Article("12347", "Hallo Kondenswasser!", "Warum Fenster schwitzen - und was dagegen hilft.", ""),
    ),
    null,
    false
)

/**
 * The header's published time comes from ZonedDateTime.now() when this property is initialized, so
 * it differs from run to run.
 */
internal val ArticleContentState = ArticleViewModel.ViewState(
    contents = listOf(
        ContentItem.Ad(1),
        ContentItem.HeaderSection(
            ArticleEntity(
                headline = "Frost in der Nacht, wenig Regen und teils Schnee",
                kicker = "Abend-Wetter Deutschland",
                published = ZonedDateTime.now(),
                hasVideo = true
            ),
            ArticleVideoUiModel("5a079473a2ea50087133a86d")
        ),
        ContentItem.Headline("Wetterlage: Tief Wencke bringt Sturm, Tief Xhemile Schnee"),
        ContentItem.Image("", "Aktuelle 3-Tage-Vorhersage", "gjhgjh"),
    )
)
