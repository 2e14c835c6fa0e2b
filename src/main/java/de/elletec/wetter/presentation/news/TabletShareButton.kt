/*
 * Draws an article share button only on tablets. It passes the article URL and reports share
 * clicks as a ReportSharedClicked intent.
 */
package de.elletec.wetter.presentation.news

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import de.elletec.wetter.R
import de.elletec.wetter.presentation.news.article.ArticleViewModel

class TabletShareButton(
    private val isTablet: Boolean,
    private val articleViewState: ArticleViewModel.ViewState,
    private val onArticleAction: (ArticleViewModel.ViewIntent) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // On other devices nothing is composed, so the string resource is never read.
        if (isTablet) {
            // The string is resolved here because stringResource is composable and cannot be
            // called inside the semantics lambda.
            val contentDescriptionTabletArticleShare =
                stringResource(id = R.string.news_content_description_article_share)

            ArticleShareButton(
                articleViewState.articleUrl,
                {
                    onArticleAction(ArticleViewModel.ViewIntent.ReportSharedClicked)
                },
                Modifier.semantics(mergeDescendants = false) {
                    contentDescription = contentDescriptionTabletArticleShare
                },
            )
        }
    }
}
