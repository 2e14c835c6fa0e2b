package de.elletec.wetter.presentation.ui.news.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.GenericTopBar

/**
 * Holds one shared lambda instance, so every use passes the same reference.
 */
object ComposableSingletonsArticleScreenKt {
    // Top bar showing the news title, with the default first parameter
    internal val `lambda-1`: @Composable () -> Unit = {
        GenericTopBar(title = stringResource(R.string.title_news))
    }
}
