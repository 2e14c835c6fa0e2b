package de.elletec.wetter.presentation.news

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.presentation.news.article.ArticleViewModel
import de.elletec.wetter.presentation.news.article.model.ContentItem
import de.elletec.wetter.presentation.news.model.NewsItem
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel
import java.time.ZonedDateTime

// Keyed composable lambdas holding the sample content of the news screen previews.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsNewsScreenKt {
    /**
     * Each val is built once, when the object is first used, so every preview reuses the same
     * lambda instance. The integer is the instance's group key, and each key in this object is
     * distinct. The false flag turns off scope tracking for the instance. The result is cast to a
     * Unit-returning Function2, an unchecked cast the object-level suppression covers.
     */
    internal val successScreenPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -250551971,
        false,
        @Composable {
            // Phone success sample.
            NewsScreen(NewsViewModel.ViewState(NewsContentState), ArticleContentState, false, {}, {}, { _, _ -> }, {}) { }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Same arguments as the success screen except the screen state, which is the shared Error
     * object, so the error layout still gets the shared article state.
     */
    internal val errorScreenPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -847979360,
        false,
        @Composable {
            // Error sample.
            NewsScreen(NewsViewModel.ViewState(NewsViewModel.ScreenState.Error), ArticleContentState, false, {}, {}, { _, _ -> }, {}) { }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * NewsContent takes only the view state and three callbacks, with no article state or flag, so
     * this renders the list without the article layer.
     */
    internal val successContentPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -869841104,
        false,
        @Composable {
            // List of the success sample.
            NewsContent(NewsViewModel.ViewState(NewsContentState), {}, { _, _ -> }, {})
        }
    ) as Function2<Composer, Int, Unit>

    internal val loadingPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1263564896,
        false,
        @Composable {
            // NewsLoading needs no arguments, so this renders the loading indicator alone.
            NewsLoading()
        }
    ) as Function2<Composer, Int, Unit>

    internal val loadingScreenPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1715252372,
        false,
        @Composable {
            // The Loading state comes with an article state of two empty strings and two empty
            // lists, so no article content is supplied.
            NewsScreen(
                NewsViewModel.ViewState(NewsViewModel.ScreenState.Loading),
                ArticleViewModel.ViewState("", "", emptyList(), emptyList()),
                false,
                {},
                {},
                { _, _ -> },
                {},
            ) { }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Combines a Success list with a populated article state and the flag set to true, showing
     * both layers together.
     */
    internal val successWithArticleScreenPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1907673526,
        false,
        @Composable {
            NewsScreen(
                NewsViewModel.ViewState(
                    NewsViewModel.ScreenState.Success(
                        listOf<NewsItem>(
                            NewsItem.Article(
                                "12345",
                                "Überflutung schiebt Autos vor Brücke",
                                "Der Wetter-Tag bei wetter.de ",
                                ""
                            ),
                            NewsItem.Article(
                                "12346",
                                "Uraltes Wissen zum Wetter",
                                "was die Bauernregeln im November über den Winter vorhersagen",
                                ""
                            ),
                            NewsItem.Article(
                                "12347",
                                "Hallo Kondenswasser!",
                                "Warum Fenster schwitzen - und was dagegen hilft.",
                                ""
                            )
                        ),
                        null,
                        false
                    )
                ),
                ArticleViewModel.ViewState(
                    "",
                    "",
                    listOf<ContentItem>(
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
                        ContentItem.Image(
                            "", "Aktuelle 3-Tage-Vorhersage", "gjhgjh"
                        )
                    ),
                    emptyList()
                ),
                true,
                {},
                {},
                { _, _ -> },
                {},
            ) { }
        }
    ) as Function2<Composer, Int, Unit>

    internal val newsItemPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        198838871,
        false,
        @Composable {
            // Renders one list entry on its own. The click lambda receives a String and ignores
            // it.
            NewsItem(
                NewsItem.Article(
                    "12345",
                    "Überflutung schiebt Autos vor Brücke",
                    "Der Wetter-Tag bei wetter.de ",
                    ""
                )
            ) { it: String -> }
        }
    ) as Function2<Composer, Int, Unit>

    internal val errorPreview: Function2<Composer, Int, Unit> = composableLambdaInstance(
        380451692,
        false,
        @Composable {
            // Calls NewsError with false and an empty callback.
            NewsError(false, { })
        }
    ) as Function2<Composer, Int, Unit>
}
