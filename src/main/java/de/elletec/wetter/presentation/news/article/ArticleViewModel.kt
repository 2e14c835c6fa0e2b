/*
 * Turns an article id into a ViewState stream for an article screen, built from the article, its
 * intro video, its body videos and the ad-free status. setArticleId stores the id, and a numeric
 * id starts requestArticleData. That call cancels any earlier load, so only one article pipeline
 * writes the state at a time; a non-numeric id resets the state instead. The UI sends ViewIntents
 * to refresh, report ad views and shares, and create the Outbrain widget; refresh reuses the
 * stored id. Each loaded article also sends a screen-view report with analytics parameters, and
 * Factory builds the view model from injected dependencies.
 */
package de.elletec.wetter.presentation.news.article

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.elletec.wetter.core.util.extensions.mapBooleanToYesNo
import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.news.ArticleMediaType
import de.elletec.wetter.domain.model.news.ArticleVideoEntity
import de.elletec.wetter.domain.usecase.news.GetArticleUseCase
import de.elletec.wetter.domain.usecase.news.GetArticleVideoUseCase
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.news.article.model.ContentItem
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel
import de.elletec.wetter.presentation.news.video.mapToUiModel
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.tracking.AdViewReportingHelper
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.util.extensions.toFlow
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every coroutine this class starts runs on the injected dispatcher inside viewModelScope, so it
 * is cancelled when the view model is cleared.
 */
class ArticleViewModel(
    private val adFreeUtils: AdFreeUtils,
    private val adHelper: AdHelper,
    private val featureFlagUtils: FeatureFlagUtils,
    private val adViewReportingHelper: AdViewReportingHelper,
    private val analyticsReporting: AnalyticsReporting,
    private val screenViewReporting: ScreenViewReporting,
    private val getArticleUseCase: GetArticleUseCase,
    private val getArticleVideoUseCase: GetArticleVideoUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Holds the last value passed to setArticleId, including null or non-numeric ids;
     * refreshArticle reads it to reload.
     */
    private val _currentArticleId = MutableStateFlow<String?>(null)
    val currentArticleId: StateFlow<String?>
        get() = _currentArticleId

    /**
     * A finished load replaces the whole state, while widget creation and refresh handling patch
     * it through copy.
     */
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * Handle of the running article pipeline; it is cancelled before a new load starts or when the
     * id becomes invalid, so a slow earlier article cannot overwrite a newer one.
     */
    private var articleJob: Job? = null

    /**
     * Single entry point for the UI; each intent is handled by exactly one private method.
     */
    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.CreateOutbrainInstance -> createOutbrainInstance(intent.containerView)
            ViewIntent.RefreshArticle -> refreshArticle()
            is ViewIntent.ReportAdView -> reportAdView(intent.lastVisiblePosition)
            ViewIntent.ReportSharedClicked -> reportSharedClicked()
        }
    }

    fun setArticleId(articleId: String?) {
        _currentArticleId.value = articleId
        // Only ids that parse as Long start a load: "12345" loads, while "abc" or null fall
        // through to the reset below.
        if (articleId?.toLongOrNull() != null) {
            requestArticleData(articleId)
            return
        }
        // Cancelling before the reset stops a load that is still running from writing its state
        // over the empty one.
        articleJob?.cancel()
        _viewState.value = ViewState()
    }

    private fun reportSharedClicked() {
        analyticsReporting.reportShareArticleClicked()
    }

    private fun reportAdView(lastVisiblePosition: Int) {
        // The helper gets the current contents and the last visible index; the callback reports
        // only ContentItem.Ad items, with the ad's own position number (1 for the top ad, 10 for
        // the bottom ad, as set in requestArticleData).
        adViewReportingHelper.reportAdViewedForLastVisiblePosition(
            contentList = viewState.value.contents,
            lastVisibleItemPosition = lastVisiblePosition
        ) { contentItem, _ ->
            if (contentItem is ContentItem.Ad) {
                analyticsReporting.reportAdViewed("Banner", contentItem.position)
            }
        }
    }

    private fun createOutbrainInstance(containerView: ViewGroup) {
        // When the app is not ad-free, a widget is created for the given container; otherwise any
        // stored widget is cleared.
        if (adFreeUtils.isAppAdFree().not()) {
            _viewState.value = viewState.value.copy(
                outbrainWidget = adHelper.createOutbrainWidget(containerView, "MB_2")
            )
            return
        }
        _viewState.value = viewState.value.copy(outbrainWidget = null)
    }

    /**
     * Sets isRefreshing before reloading. With a stored id, the flag is cleared by the next state
     * requestArticleData emits or by a null article; without an id, it is cleared at once.
     */
    private fun refreshArticle(): Job {
        return viewModelScope.launch(dispatcher) {
            _viewState.value = _viewState.value.copy(isRefreshing = true)

            currentArticleId.value?.let { articleId ->
                requestArticleData(articleId)
            } ?: run {
                _viewState.value = _viewState.value.copy(isRefreshing = false)
            }
        }
    }

    /**
     * Null articles only clear the refresh flag and are then dropped. Each non-null article is
     * combined with its intro video and the ad-free flow, mapped into contents, and combined again
     * with all body-video flows into a ViewState. flatMapConcat collects each inner flow to
     * completion before taking the next upstream value.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun requestArticleData(articleId: String) {
        articleJob?.cancel()
        articleJob = viewModelScope.launch(dispatcher) {
            getArticleUseCase(articleId)
                .onEach { article ->
                    if (article == null) {
                        _viewState.update {
                            it.copy(isRefreshing = false)
                        }
                    }
                }.filterNotNull().flatMapConcat { article ->
                    initReporting(article)

                    // The intro video is requested only when the intro media has type VIDEO and a
                    // non-null id; otherwise flowOf(null) lets combine emit with a null video.
                    val videoId = article.intro?.media?.id
                    val videoFlow = if (
                        article.intro?.media?.type == ArticleMediaType.VIDEO && videoId != null
                    ) {
                        getArticleVideoUseCase(videoId)
                    } else {
                        flowOf(null)
                    }
                    // combine emits once all three flows have emitted, then again whenever any of
                    // them changes. For example, a change in ad-free status rebuilds the contents
                    // with or without ads.
                    combine(
                        article.toFlow(),
                        videoFlow,
                        adFreeUtils.appAdFreeFlow
                    ) { article, video, isAdFree -> Triple(article, video, isAdFree) }
                }.flatMapConcat { (article, video, isAdFree) ->
                    val header = ContentItem.HeaderSection(
                        article,
                        video?.mapToUiModel(article.analytics, true)
                    )

                    // contentMapping returns a new mutable list, so the inserts below build the
                    // screen list without touching the article's content.
                    val contents = contentMapping(article.content, article.id)
                    // The header goes in at index 0 first; the top ad is then inserted in front of
                    // it.
                    contents.add(0, header)

                    if (!isAdFree) {
                        // add top and bottom ad
                        contents.add(0, ContentItem.Ad(1))
                        // With ads, three body entries become [Ad(1), Header, body1, body2, body3,
                        // Ad(10)], six items in all.
                        contents.add(ContentItem.Ad(10))
                    }

                    // Only Video items supply ids here, in list order. Videos whose flow emits
                    // null are dropped, so contentVideos can be shorter than the number of Video
                    // items.
                    createVideoFlows(
                        contents.filterIsInstance<ContentItem.Video>().map { it.id },
                    ).map { videos ->
                        ViewState(
                            articleUrl = article.url,
                            articleMasterId = article.analytics?.articleMasterId.orEmpty(),
                            contents = contents,
                            contentVideos = videos.filterNotNull()
                                .map { it.mapToUiModel(article.analytics, false) },
                            isOutbrainEnabled = featureFlagUtils.getOutbrainEnabled() && !isAdFree,
                            outbrainWidget = null,
                            isRefreshing = false,
                        )
                    }
                }.catch {
                    // Errors are only logged; the pipeline ends and the last emitted state stays
                    // on screen.
                    Timber.e(it, "Failed to request article data for $articleId.")
                }.collectLatest {
                    // collectLatest cancels handling of the previous value when a new one arrives.
                    // Each result clears the widget, so it has to be created again after a load.
                    _viewState.value = it.copy(outbrainWidget = null, isRefreshing = false)
                }
        }
    }

    /**
     * The index counts every content entry, not just embeds, and it goes into the oembed URL.
     */
    private fun contentMapping(
        contents: List<ArticleEntity.Content>,
        articleId: String,
    ): MutableList<ContentItem> {
        return contents.mapIndexed { index, item ->
            when (ContentTypes.entries.find { it.type == item.type } ?: ContentTypes.UNDEFINED) {
                ContentTypes.HEADLINE -> ContentItem.Headline(text = item.value)
                ContentTypes.TEXT -> ContentItem.Text(text = item.value)
                ContentTypes.IMAGE -> ContentItem.Image(
                    url = item.url,
                    caption = item.caption,
                    credits = item.credits,
                )

                ContentTypes.VIDEO -> ContentItem.Video(id = item.id)
                // The ticker embed URL is built from the article id alone, so every ticker entry
                // in one article points to the same widget.
                ContentTypes.TICKAROO -> ContentItem
                    .Embed(url = "https://www.forecast-portal.example/widget/tickaroo/$articleId")

                // Each oembed URL adds the entry's index; the third entry, for example, gets index
                // 2 after the article id.
                ContentTypes.OEMBED -> ContentItem
                    .Embed(url = "https://www.forecast-portal.example/widget/embed/$articleId/$index")

                ContentTypes.HTML -> ContentItem.Html(content = item.content)
                // The item id is sent as the asin parameter and the article id as the tracking id
                // parameter.
                ContentTypes.AFFILIATE -> ContentItem
                    .Affiliate(
                        "https://www.forecast-portal.example/widget/affiliate?" +
                            "asin=${item.id}&amazonTrackingId=$articleId"
                    )

                ContentTypes.UNDEFINED -> ContentItem.Undefined(type = item.type)
            }
        }.toMutableList()
    }

    /**
     * Creates one use-case flow per id; combine emits a list in id order once every flow has
     * emitted. An empty id list yields a flow of an empty list, so an article without body videos
     * still produces one state.
     */
    private fun createVideoFlows(videoIds: List<String>): Flow<List<ArticleVideoEntity?>> {
        return videoIds.map { getArticleVideoUseCase.invoke(it) }
            .takeIf { it.isNotEmpty() }?.let { flows -> combine(flows) { videos -> videos.toList() } }
            ?: emptyList<ArticleVideoEntity>().toFlow()
    }

    /**
     * Sends one screen view for each non-null article the use case emits, including on refresh.
     * Missing analytics fields become empty strings. The ticker flag is yes when any entry has the
     * tickaroo type, and the text-block count counts TEXT entries, e.g. four text entries give
     * "4".
     */
    private fun initReporting(article: ArticleEntity) {
        screenViewReporting.reportArticle(
            articleMasterId = article.analytics?.articleMasterId.orEmpty(),
            params = listOf(
                "content_embeds" to article.analytics?.articleAssetTypes.orEmpty(),
                "last_update_date" to article.analytics?.articleDatePublished.orEmpty(),
                "last_update_datetime" to article.analytics?.articleLastPublishedDatetime.orEmpty(),
                "first_publication_date" to article.analytics?.articleDatePublishedFirst.orEmpty(),
                "first_publication_datetime" to
                    article.analytics?.articleFirstPublishedDatetime.orEmpty(),
                "content_categories" to article.analytics?.articleMasterCategories.orEmpty(),
                "content_id" to article.analytics?.articleMasterId.orEmpty(),
                "content_primary_category" to
                    article.analytics?.articlePrimaryCategory.orEmpty(),
                "content_home_site" to article.analytics?.articleHomeSite.orEmpty(),
                "content_editorial_unit" to article.analytics?.articleRessort.orEmpty(),
                "content_first_headline" to article.analytics?.articleFirstHeadline.orEmpty(),
                "agof_code" to "AGOF_CODE_PLACEHOLDER",
                "ivw_code" to "IVW_CODE_PLACEHOLDER",
                "content_ticker" to article.content.any { content ->
                    content.type == ContentTypes.TICKAROO.type
                }.mapBooleanToYesNo(),
                "content_video" to article.hasVideo.mapBooleanToYesNo(),
                "content_gallery" to article.hasGallery.mapBooleanToYesNo(),
                "content_count_textblocks" to article.content.count { content ->
                    content.type == ContentTypes.TEXT.type
                }.toString(),
                "content_count_words" to article.analytics?.wordCount.toString()
            )
        )
    }

    /**
     * Parameterless intents are data objects; the intents that carry a position or container are
     * classes.
     */
    sealed class ViewIntent {
        data object RefreshArticle : ViewIntent()
        data object ReportSharedClicked : ViewIntent()
        class ReportAdView(val lastVisiblePosition: Int) : ViewIntent()
        class CreateOutbrainInstance(val containerView: ViewGroup) : ViewIntent()
    }

    /**
     * The defaults also act as the empty state after setArticleId gets an invalid id.
     */
    data class ViewState(
        val articleUrl: String = "",
        val articleMasterId: String = "",
        val contents: List<ContentItem> = emptyList(),
        val contentVideos: List<ArticleVideoUiModel> = emptyList(),
        val isOutbrainEnabled: Boolean = false,
        val outbrainWidget: SFWebViewWidget? = null,
        val isRefreshing: Boolean = false,
    )

    /**
     * Matches raw content type strings to content kinds; AFFILIATE's raw string differs from its
     * name.
     */
    private enum class ContentTypes(val type: String) {
        HEADLINE("headline"),
        TEXT("text"),
        HTML("html"),
        IMAGE("image"),
        VIDEO("video"),
        TICKAROO("tickaroo"),
        OEMBED("oembed"),
        AFFILIATE("marketing-product"),
        UNDEFINED(""),
    }

    /**
     * Ignores modelClass and extras and always returns an ArticleViewModel built from the injected
     * dependencies, cast unchecked to T.
     */
    class Factory @Inject constructor(
        private val adFreeUtils: AdFreeUtils,
        private val adHelper: AdHelper,
        private val featureFlagUtils: FeatureFlagUtils,
        private val getArticleUseCase: GetArticleUseCase,
        private val getArticleVideoUseCase: GetArticleVideoUseCase,
        private val analyticsReporting: AnalyticsReporting,
        private val screenViewReporting: ScreenViewReporting,
        private val adViewReportingHelper: AdViewReportingHelper,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return ArticleViewModel(
                adFreeUtils = adFreeUtils,
                adHelper = adHelper,
                featureFlagUtils = featureFlagUtils,
                adViewReportingHelper = adViewReportingHelper,
                analyticsReporting = analyticsReporting,
                screenViewReporting = screenViewReporting,
                getArticleUseCase = getArticleUseCase,
                getArticleVideoUseCase = getArticleVideoUseCase,
                dispatcher = dispatcher,
            ) as T
        }
    }
}
