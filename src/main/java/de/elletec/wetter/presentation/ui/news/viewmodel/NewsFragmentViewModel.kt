/*
 * Loads news articles for one fixed category when the view model is created and publishes them as
 * view state. Unless the app is ad-free, ad placeholder items are mixed in with the articles. The
 * init block collects the repository flow on the IO dispatcher: it sets Loading when collection
 * starts and Success for each emitted result. View intents only trigger screen-view reporting. The
 * nested Factory builds the view model from injected dependencies.
 */
package de.elletec.wetter.presentation.ui.news.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.model.entities.NewsAdapterItem
import de.elletec.wetter.data.model.entities.NewsArticle
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import timber.log.Timber

class NewsFragmentViewModel(
    private val restRepository: RestRepository,
    private val daltaLixReportingUtil: DaltaLixReportingUtil,
    private val adFreeUtil: AppAdFreeUtil,
) : BaseViewModel<NewsFragmentViewModel.ViewState, NewsFragmentViewModel.ViewIntent, NewsFragmentViewModel.ViewEvent>() {

    companion object {
        private const val NEWS_CATEGORY = "1967"
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The category constant and the values 1 and 10 are passed to the repository
            // unchanged.
            restRepository.getArticlesFlow(NEWS_CATEGORY, 1, 10)
                .onStart { updateViewState { ViewState.Loading } }
                .retry(3)
                .catch { Timber.e(it) }
                .collectLatest { articles ->
                    updateViewState { ViewState.Success(articles.newsArticles.asAdapterItemsWithAds()) }
                }
        }
    }

    override fun initViewState() = ViewState.Initial

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            ViewIntent.TrackScreenView -> daltaLixReportingUtil.reportNewsGA4()
            ViewIntent.TrackScreenViewIvw -> daltaLixReportingUtil.reportNewsScreen()
        }
    }

    /**
     * Example with ten articles and ads enabled: A0, TOP, A1, A2, MID, A3, A4, A5, MID, A6, A7,
     * A8, A9, BOTTOM, giving 14 items. The branches are else-if, so the last article gets no
     * bottom ad when its index is 0, 2 or 5. An empty input returns an empty list.
     */
    private fun List<NewsArticle>.asAdapterItemsWithAds(): List<NewsAdapterItem> {
        val list = mutableListOf<NewsAdapterItem>()

        this.forEachIndexed { index, item ->

            // add news article
            val newsAdapterItem = NewsAdapterItem()
            newsAdapterItem.article = item
            list.add(newsAdapterItem)

            // if app is ad-free, no ads are added
            if (adFreeUtil.isAppAdFree()) {
                // The ad-free check is made again for each article.
                return@forEachIndexed
            }

            // top of list, add top ad
            if (index == 0) {
                val topAdItem = NewsAdapterItem()
                topAdItem.type = NewsAdapterItem.NewsAdapterItemType.TOP_AD
                // At index 0 the list holds only the first article, so inserting at position 1
                // places the top ad directly after it.
                list.add(1, topAdItem)
            }

            // after 3rd article, add mid ad
            // after 6th article, add another mid ad
            else if (index == 2 || index == 5) {
                val midAdItem = NewsAdapterItem()
                midAdItem.type = NewsAdapterItem.NewsAdapterItemType.MID_AD
                list.add(midAdItem)
            }

            // at the end of the list, add bottom ad
            else if (index == this.size - 1) {
                val bottomAdItem = NewsAdapterItem()
                bottomAdItem.type = NewsAdapterItem.NewsAdapterItemType.BOTTOM_AD
                list.add(bottomAdItem)
            }
        }

        return list
    }

    sealed class ViewState : BaseViewState {
        object Initial : ViewState()
        object Loading : ViewState()
        data class Success(
            val newsAdapterItems: List<NewsAdapterItem>,
        ) : ViewState()
    }

    sealed class ViewIntent : BaseViewIntent {
        object TrackScreenView : ViewIntent()
        object TrackScreenViewIvw : ViewIntent()
    }

    object ViewEvent : BaseViewEvent

    class Factory @Inject constructor(
        private val restRepository: RestRepository,
        private val daltaLixReportingUtil: DaltaLixReportingUtil,
        private val adFreeUtil: AppAdFreeUtil,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any requested class that NewsFragmentViewModel can be assigned to is accepted.
            if (modelClass.isAssignableFrom(NewsFragmentViewModel::class.java)) {
                return NewsFragmentViewModel(
                    restRepository,
                    daltaLixReportingUtil,
                    adFreeUtil,
                ) as T
            }

            // Every other requested class is rejected with this exception.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
