/*
 * Two composable lambdas render single ArticleView pieces with sample data.
 */
package de.elletec.wetter.presentation.news.article

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel

// Composable lambdas rendering sample article views.
object ComposableSingletonsArticleViewKt {

    /**
     * Uses a default ArticleVideoUiModel and an empty click callback.
     */
    internal val videoPreview: @Composable () -> Unit = {
        ArticleView.Video(ArticleVideoUiModel(), {

        })
    }

    internal val imagePreview: @Composable () -> Unit = {
        ArticleView.ImageView("", "", "Lorem Ipsum")
    }
}
