/*
 * Backs the news screen by combining the article list flow with the ad-free flag and publishing
 * the result as a ViewState through a read-only StateFlow. Each time a list arrives it becomes
 * either an Error state or a Success state of UI items with ad placeholders mixed in. The view
 * sends intents through sendViewIntent to refresh, create the Outbrain widget or report ad views.
 * The Outbrain widget is stored only inside a Success state and is carried over when a new list
 * replaces the items.
 */
package de.elletec.wetter.presentation.news

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.usecase.news.GetArticleListUseCase
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.news.model.NewsItem
import de.elletec.wetter.presentation.news.model.mapToUi
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.tracking.AdViewReportingHelper
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.util.extensions.refreshable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("NoConstructorProperty", "LongParameterList")
class NewsViewModel(
    private val adFreeUtil: AdFreeUtils,
    private val adHelper: AdHelper,
    internal val featureFlagUtils: FeatureFlagUtils,
    private val screenViewReporting: ScreenViewReporting,
    private val analyticsReporting: AnalyticsReporting,
    private val adViewReportingHelper: AdViewReportingHelper,
    private val getArticleListUseCase: GetArticleListUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * isRefreshing is set to false on every collected emission, whether Error or Success, so the
     * refresh indicator ends when new data arrives.
     */
    data class ViewState(
        val screenState: ScreenState = ScreenState.Loading,
        val isRefreshing: Boolean = false
    )

    sealed class ScreenState {
        data object Loading : ScreenState()

        data object Error : ScreenState()

        /**
         * outbrainWidget is null until CreateOutbrainInstance runs while the state is Success.
         */
        data class Success(
            val newsItems: List<NewsItem>,
            val outbrainWidget: SFWebViewWidget?,
            val isOutbrainEnabled: Boolean,
        ) : ScreenState()
    }

    sealed class ViewIntent {
        class ReportAdView(val lastVisiblePosition: Int) : ViewIntent()
        class CreateOutbrainInstance(val containerView: ViewGroup) : ViewIntent()
        data object RefreshNews : ViewIntent()
    }

    /**
     * Only this class writes the state. Collectors read it through viewState.
     */
    internal val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * Has no replay or buffer, so emit suspends until current subscribers receive the value, and a
     * value emitted with no subscriber is lost.
     */
    private val _updateNewsWithForceRefresh = MutableSharedFlow<Unit>()

    init {
        viewModelScope.launch(dispatcher) {
            // combine emits only after both sources have emitted once, then again on every later
            // emission of either source. A null list becomes empty.
            combine(
                getArticleListUseCase.invoke(),
                adFreeUtil.appAdFreeFlow
            ) { listArticles, isAppAdFree ->
                    listArticles.orEmpty() to isAppAdFree
                }.refreshable(
                    _updateNewsWithForceRefresh
                ).collectLatest { (listArticles, isAppAdFree) ->
                    if (listArticles.isEmpty()) {
                        // Both a null list and an empty list show Error, never an empty Success.
                        _viewState.update { it.copy(screenState = ScreenState.Error, isRefreshing = false) }
                    } else {
                        _viewState.update { currentState ->
                            val currentOutbrainWidget = (currentState.screenState as? ScreenState.Success)?.outbrainWidget
                            currentState.copy(
                                screenState = ScreenState.Success(
                                    newsItems = listArticles.mapToItemsWithAds(
                                        isAppAdFree = isAppAdFree,
                                    ),
                                    outbrainWidget = currentOutbrainWidget,
                                    isOutbrainEnabled = featureFlagUtils.getOutbrainEnabled() && !isAppAdFree,
                                ),
                                isRefreshing = false
                            )
                        }
                    }
                }
        }
    }

    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.CreateOutbrainInstance -> createOutbrainInstance(intent.containerView)
            is ViewIntent.ReportAdView -> reportAdView(intent.lastVisiblePosition)
            ViewIntent.RefreshNews -> refreshNews()
        }
    }

    fun reportScreenView() {
        screenViewReporting.reportNews()
    }

    /**
     * The widget is created even when the state is not Success. In that case the update returns
     * the state unchanged and the widget is not stored.
     */
    private fun createOutbrainInstance(containerView: ViewGroup) {
        val outbrainWidget = adHelper.createOutbrainWidget(
            adContainer = containerView,
            widgetId = "MB_2"
        )
        _viewState.update { currentState ->
            (currentState.screenState as? ScreenState.Success)?.let {
                currentState.copy(screenState = it.copy(outbrainWidget = outbrainWidget))
            } ?: currentState
        }
    }

    fun resetLastVisibleItemPosition() {
        adViewReportingHelper.resetLastAlreadyScrolledToPosition()
    }

    private fun reportAdView(lastVisiblePosition: Int) {
        // When the state is not Success, the helper receives an empty list.
        val newsItems = (viewState.value.screenState as? ScreenState.Success)?.newsItems.orEmpty()
        adViewReportingHelper.reportAdViewedForLastVisiblePosition(contentList = newsItems, lastVisibleItemPosition = lastVisiblePosition) { lastAdType, _ ->
            when (lastAdType) {
                // Each ad placeholder maps to a fixed reported slot number. Articles and a null ad
                // type report nothing.
                NewsItem.TopAd -> analyticsReporting.reportAdViewed(adType = "Banner", adPosition = 1)
                NewsItem.MidAd2 -> analyticsReporting.reportAdViewed(adType = "Banner", adPosition = 2)
                NewsItem.MidAd3 -> analyticsReporting.reportAdViewed(adType = "Banner", adPosition = 3)
                NewsItem.BottomAd -> analyticsReporting.reportAdViewed(adType = "Banner", adPosition = 10)
                is NewsItem.Article, null -> {}
            }
        }
    }

    /**
     * isRefreshing is set before the emit, so the indicator stays on until the collector publishes
     * the next state.
     */
    private fun refreshNews() {
        viewModelScope.launch(dispatcher) {
            _viewState.update { it.copy(isRefreshing = true) }
            _updateNewsWithForceRefresh.emit(Unit)
        }
    }

    /**
     * Maps the articles to UI items and, unless the app is ad free, inserts ad placeholders at fixed positions.
     */
    internal fun List<ArticleEntity>.mapToItemsWithAds(
        isAppAdFree: Boolean,
    ): List<NewsItem> {
        // Example with 8 articles, not ad free. Index 0 gives A0, then TopAd is inserted at 1.
        // Index 2 appends A2 and MidAd2. Index 5 appends A5 and MidAd3. Index 7 equals size - 1
        // and appends A7 and BottomAd. The result is A0 Top A1 A2 Mid2 A3 A4 A5 Mid3 A6 A7 Bottom.
        val newsList = mutableListOf<NewsItem>()
        forEachIndexed { index, articleEntity ->
            newsList.add(articleEntity.mapToUi())
            if (!isAppAdFree) {
                // when takes the first matching branch, so a last index of 0, 2 or 5 adds that
                // branch's ad and no BottomAd. With a single article, for example, only TopAd is
                // added.
                when (index) {
                    0 -> newsList.add(1, NewsItem.TopAd)
                    2 -> newsList.add(NewsItem.MidAd2)
                    5 -> newsList.add(NewsItem.MidAd3)
                    this.size - 1 -> newsList.add(NewsItem.BottomAd)
                }
            }
        }
        return newsList
    }

    class Factory @Inject constructor(
        private val adFreeUtil: AdFreeUtils,
        private val adHelper: AdHelper,
        private val featureFlagUtils: FeatureFlagUtils,
        private val screenViewReporting: ScreenViewReporting,
        private val analyticsReporting: AnalyticsReporting,
        private val adViewReportingHelper: AdViewReportingHelper,
        private val getArticleListUseCase: GetArticleListUseCase,
        private val dispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {

        /**
         * Builds only NewsViewModel or its supertypes from the injected dependencies. Any other
         * class throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return when {
                modelClass.isAssignableFrom(NewsViewModel::class.java) -> {
                    NewsViewModel(
                        adFreeUtil = adFreeUtil,
                        adHelper = adHelper,
                        featureFlagUtils = featureFlagUtils,
                        screenViewReporting = screenViewReporting,
                        analyticsReporting = analyticsReporting,
                        adViewReportingHelper = adViewReportingHelper,
                        getArticleListUseCase = getArticleListUseCase,
                        dispatcher = dispatcher
                    ) as T
                }
                else -> {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
