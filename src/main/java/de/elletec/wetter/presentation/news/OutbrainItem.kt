/*
 * Composable row that shows the widget held by a successful screen state and reports instance
 * creation as a CreateOutbrainInstance intent.
 */
package de.elletec.wetter.presentation.news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class OutbrainItem(
    private val screenState: NewsViewModel.ScreenState.Success,
    private val onNewsAction: (NewsViewModel.ViewIntent) -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        OutbrainAd(
            screenState.outbrainWidget,
            { onNewsAction(NewsViewModel.ViewIntent.CreateOutbrainInstance(it)) },
        )
    }
}
