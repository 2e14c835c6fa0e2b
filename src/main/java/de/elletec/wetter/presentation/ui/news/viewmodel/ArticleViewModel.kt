/*
 * Loads a news article by id, turns its content blocks into a list of display items and fetches
 * the videos those items reference, publishing both through the view state. An incoming intent
 * resolves the id from one of three constructor sources and starts one flow chain: article
 * request, header video, item mapping with ad slots, then one request per inline video. Reporting
 * runs inside that chain once the article arrives and also records the article's master id, which
 * the video-start path later passes to the player screen. The nested factory builds the model from
 * injected collaborators plus three id strings supplied through creation extras.
 */
package de.elletec.wetter.presentation.ui.news.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.data.model.entities.Article
import de.elletec.wetter.data.model.entities.ArticleVideo
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.ui.activities.VideoActivity
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.mapBooleanToYesNo
import de.elletec.wetter.util.pair
import de.elletec.wetter.util.toFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import timber.log.Timber

class ArticleViewModel(
    private val restRepository: RestRepository,
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val daltaLixReportingUtil: DaltaLixReportingUtil,
    private var appAdFreeUtil: AppAdFreeUtil,
    private val articleId: String,
    private val applinkId: String,
    private val pushDeeplinkId: String,
) : BaseViewModel<ArticleViewModel.ViewState, ArticleViewModel.ViewIntent, ArticleViewModel.ViewEvent>() {

    /**
     * Filled in when the article arrives and read by startVideo; stays empty until then, and also
     * when the article has no analytics dimensions.
     */
    private var articleMasterId = ""

    override fun initViewState(): ViewState {
        return ViewState(emptyList(), emptyList())
    }

    /**
     * A RequestArticle whose resolved id does not parse as a Long skips the request and asks the
     * screen to go back. For example, "12345" loads the article, while "" or "abc" posts
     * PopBackStack.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.RequestArticle -> {
                val idString = extractArticleId()
                idString.toLongOrNull()?.let {
                    requestArticleData(idString)
                } ?: viewModelScope.launch {
                    postViewEvent(ViewEvent.PopBackStack)
                }
            }
            is ViewIntent.StartVideo -> startVideo(intent.video, intent.context)
            is ViewIntent.ResetCustomDimensions -> resetCustomDimensions()
        }
    }

    /**
     * Tries the sources in a fixed order: the plain article id, then the app link id (prefixed
     * with "/cms/" before filtering), then the push deeplink id. It returns the first non-null
     * result and the empty string when none gives an id.
     */
    private fun extractArticleId(): String {
        if (articleId.isNotBlank()) {
            return articleId
        }
        if (applinkId.isNotBlank()) {
            KotlinUtils.filterIdInCmsUrl("/cms/$applinkId", analyticsReportUtil)?.let { return it }
        }
        if (pushDeeplinkId.isNotBlank()) {
            KotlinUtils.filterIdInPushDeeplink(pushDeeplinkId, analyticsReportUtil)?.let { return it }
        }
        return ""
    }

    /**
     * Each step waits for the one before it, so the state is updated only after the article, its
     * header video and every inline video have emitted. The retry re-collects the whole chain,
     * including the article request and reporting, up to three more times; if it still fails the
     * error is logged and the state keeps its last value.
     */
    private fun requestArticleData(articleId: String) {
        createArticleFlow(articleId)
            .flatMapConcat {
                val article = it
                // Side effects run here, before mapping, so reporting and the master id are set
                // even if a later step fails.
                articleMasterId = it.data.attributes.analytics?.dimensions?.articleMasterId ?: ""
                initReporting(article)
                val videoId = it.data.attributes.intro?.media?.id
                // The header video is fetched only when the article is flagged as having video and
                // its intro media is of type "video"; otherwise an empty ArticleVideo keeps the
                // pair shape the next step expects.
                val createVideoFlow =
                    if (it.data.attributes.hasVideo == true && it.data.attributes.intro?.media?.type == "video") {
                        createVideoFlow(videoId!!)
                    } else {
                        toFlow(ArticleVideo())
                    }
                pair(toFlow(it), createVideoFlow)
            }
            .map {
                // Header and ads are inserted after mapping, so the OEMBED index used in
                // contentMapping is the block's position in the raw content list, not in this
                // final list.
                val contentMapping = contentMapping(it.first.data.attributes.content ?: emptyList(), it.first.data.id ?: "")
                val headerSection = ContentItem.HeaderSection(it.first.data.attributes, it.second)
                contentMapping.add(0, headerSection)

                // With ads shown, [Text, Image] becomes [Ad(1), Header, Text, Image, Ad(10)];
                // without ads it is [Header, Text, Image].
                if (!appAdFreeUtil.isAppAdFree()) {
                    contentMapping.add(0, ContentItem.Ad(1))
                    contentMapping.add(ContentItem.Ad(10))
                }

                return@map contentMapping
            }
            .flatMapConcat { itemList ->
                val videos = itemList.filterIsInstance(ContentItem.Video::class.java).map { it.id }
                val videoFlows = createVideoFlows(videos)
                pair(toFlow(itemList), videoFlows)
            }
            .retry(3)
            .catch { Timber.e(it) }
            .onEach { updateViewState { state -> state.copy(it.first, it.second) } }
            .launchIn(viewModelScope)
    }

    /**
     * Type strings are matched exactly against the enum; a null or unknown type maps to UNDEFINED,
     * which keeps the raw type or "undefined". Missing string fields become empty strings, so each
     * block yields one item and the order is kept.
     */
    private fun contentMapping(contents: List<Article.ArticleData.Attributes.Content>, articleId: String): MutableList<ContentItem> {
        return contents.mapIndexed { index, content ->
            when (ContentTypes.values().firstOrNull { it.type == content.type } ?: ContentTypes.UNDEFINED) {
                ContentTypes.HEADLINE -> ContentItem.Headline(content.value ?: "")
                ContentTypes.TEXT -> ContentItem.Text(content.value ?: "")
                ContentTypes.IMAGE -> ContentItem.Image(content.url ?: "", content.caption ?: "", content.credits ?: "")
                ContentTypes.TICKAROO -> ContentItem.Embed("https://www.forecast-portal.example/widget/tickaroo/$articleId")
                ContentTypes.AFFILIATE -> ContentItem.Affiliate("https://www.forecast-portal.example/widget/affiliate?asin=${content.id}&amazonTrackingId=${articleId}")
                ContentTypes.OEMBED -> ContentItem.Embed("https://www.forecast-portal.example/widget/embed/$articleId/$index")
                ContentTypes.VIDEO -> ContentItem.Video(content.id ?: "")
                ContentTypes.HTML -> ContentItem.Html(content.content ?: "")
                ContentTypes.UNDEFINED -> ContentItem.Undefined(content.type ?: "undefined")
            }
        }.toMutableList()
    }

    /**
     * Fetch errors are logged and replaced with an empty ArticleVideo, so a single bad video does
     * not fail the article chain or the combine in createVideoFlows.
     */
    private fun createVideoFlow(videoId: String): Flow<ArticleVideo> {
        return restRepository.getArticleVideo(videoId)
            .catch {
                Timber.e(it, "Error fetching video with id $videoId")
                emit(ArticleVideo())
            }
    }

    /**
     * The resulting list follows the order of videoIds, which matches the order of Video items in
     * the content list. combine emits nothing until each video flow has emitted once.
     */
    private fun createVideoFlows(videoIds: List<String>): Flow<List<ArticleVideo>> {
        val videoFlows = videoIds.map { createVideoFlow(it) }
        return if (videoFlows.isNotEmpty()) {
            // Emits the latest video of every flow as one list
            combine(videoFlows) { it.toList() }
        } else {
            // Without this branch an article with no inline videos would never reach the view
            // state, since combine over an empty list has nothing to emit.
            toFlow(emptyList())
        }
    }

    private fun createArticleFlow(articleID: String): Flow<Article> {
        return restRepository.getArticle(articleID)
    }

    /**
     * The duration comes from the first listed format (0 when there is none), not necessarily from
     * the format whose URL getVideoUrl picks. The intent is delivered as a view event so the
     * screen, not the model, starts it.
     */
    private fun startVideo(articleVideo: ArticleVideo, context: Context) = viewModelScope.launch {
        val videoId = articleVideo.data.attributes.videoId
        val videoUrl = getVideoUrl(articleVideo)
        val format = articleVideo.data.attributes.videoFormats.firstOrNull()
        val duration = format?.duration ?: 0L
        val intent = VideoActivity.getIntent(context, videoId, videoUrl, duration, articleMasterId)
        postViewEvent(ViewEvent.PlayVideo(intent))
    }

    /**
     * Prefers a "progressive" format; otherwise takes the first format's URL; with no formats the
     * result is "".
     */
    private fun getVideoUrl(articleVideo: ArticleVideo): String {
        val videoFormats = articleVideo.data.attributes.videoFormats
        return videoFormats.firstOrNull { it.format == "progressive" }?.url ?: videoFormats.firstOrNull()?.url ?: ""
    }

    /**
     * Sets numbered custom dimensions from the article's analytics data, then sends a screen
     * report and a key-value report. Missing string dimensions become "", but nullable non-string
     * values are converted with toString, so a missing word count or content list is sent as
     * "null".
     */
    private fun initReporting(article: Article) {

        val analytics = article.data.attributes.analytics
        val dimensions = analytics?.dimensions

        analyticsReportUtil.setCustomDimension(2, "wetterde")
        analyticsReportUtil.setCustomDimension(3, "news")
        analyticsReportUtil.setCustomDimension(4, "artikel")
        analyticsReportUtil.setCustomDimension(5, "")
        analyticsReportUtil.setCustomDimension(8, (dimensions?.articleAssetTypes ?: ""))
        analyticsReportUtil.setCustomDimension(9, (dimensions?.articlePrimaryCategory ?: ""))
        analyticsReportUtil.setCustomDimension(10, (dimensions?.articleMasterCategories ?: ""))
        analyticsReportUtil.setCustomDimension(11, (dimensions?.articleHomeSite ?: ""))
        analyticsReportUtil.setCustomDimension(14, (dimensions?.articleMasterId ?: ""))
        // A null wordCount, or null dimensions, gives the string "null" here, not "".
        analyticsReportUtil.setCustomDimension(15, dimensions?.wordCount.toString())
        analyticsReportUtil.setCustomDimension(18, (dimensions?.articleDatePublishedFirst ?: ""))
        analyticsReportUtil.setCustomDimension(19, (dimensions?.articleDatePublished ?: ""))
        analyticsReportUtil.setCustomDimension(20, (dimensions?.articleFirstHeadline ?: ""))
        analyticsReportUtil.setCustomDimension(21, (dimensions?.articleRessort ?: ""))
        analyticsReportUtil.setCustomDimension(45, (dimensions?.articleFirstPublishedDatetime ?: ""))
        analyticsReportUtil.setCustomDimension(46, (dimensions?.articleLastPublishedDatetime ?: ""))
        analyticsReportUtil.setCustomDimension(51, (article.data.attributes.hasVideo).toString())
        analyticsReportUtil.setCustomDimension(52, (article.data.attributes.hasGallery).toString())
        val attributes = article.data.attributes
        val content = attributes.content
        // 53 records whether any block is of TICKAROO type and 54 counts TEXT blocks; both give
        // "null" when the article has no content list.
        analyticsReportUtil.setCustomDimension(53, content?.any { it.type == ContentTypes.TICKAROO.type }.toString())
        analyticsReportUtil.setCustomDimension(54, content?.count { it.type == ContentTypes.TEXT.type }.toString())

        // The id sent here is resolved again through extractArticleId, so it is the id from the
        // intent source, not the master id.
        daltaLixReportingUtil.reportNewsArticleScreen(
            KotlinUtils.changeUrlToReportableComment(attributes.url),
            extractArticleId()
        )

        // Repeats most of the dimension values under named keys; the ticker, video and gallery
        // flags go through mapBooleanToYesNo instead of toString.
        val infoMap = listOf(
            "content_embeds" to (dimensions?.articleAssetTypes ?: ""),
            "last_update_date" to (dimensions?.articleDatePublished ?: ""),
            "last_update_datetime" to (dimensions?.articleLastPublishedDatetime ?: ""),
            "first_publication_date" to (dimensions?.articleDatePublishedFirst ?: ""),
            "first_publication_datetime" to (dimensions?.articleFirstPublishedDatetime ?: ""),
            "content_categories" to (dimensions?.articleMasterCategories ?: ""),
            "content_id" to (dimensions?.articleMasterId ?: ""),
            "content_primary_category" to (dimensions?.articlePrimaryCategory ?: ""),
            "content_home_site" to (dimensions?.articleHomeSite ?: ""),
            "content_editorial_unit" to (dimensions?.articleRessort ?: ""),
            "content_first_headline" to (dimensions?.articleFirstHeadline ?: ""),
            "agof_code" to "dbrsmaf_tak_wenewsartikel",
            "ivw_code" to "/wetterde/news/artikel",
            "content_ticker" to mapBooleanToYesNo(content?.any { it.type == ContentTypes.TICKAROO.type }),
            "content_video" to mapBooleanToYesNo(attributes.hasVideo),
            "content_gallery" to mapBooleanToYesNo(attributes.hasGallery),
            "content_count_textblocks" to content?.count { it.type == ContentTypes.TEXT.type }.toString(),
            "content_count_words" to dimensions?.wordCount.toString()
        )

        daltaLixReportingUtil.reportArticleGA4(dimensions?.articleMasterId, infoMap)
    }

    /**
     * Overwrites the same twenty dimension slots that initReporting writes with "n/a", so values
     * from this article do not carry over to later reports.
     */
    private fun resetCustomDimensions() {
        analyticsReportUtil.setCustomDimension(2, "n/a")
        analyticsReportUtil.setCustomDimension(3, "n/a")
        analyticsReportUtil.setCustomDimension(4, "n/a")
        analyticsReportUtil.setCustomDimension(5, "n/a")
        analyticsReportUtil.setCustomDimension(8, "n/a")
        analyticsReportUtil.setCustomDimension(9, "n/a")
        analyticsReportUtil.setCustomDimension(10, "n/a")
        analyticsReportUtil.setCustomDimension(11, "n/a")
        analyticsReportUtil.setCustomDimension(14, "n/a")
        analyticsReportUtil.setCustomDimension(15, "n/a")
        analyticsReportUtil.setCustomDimension(18, "n/a")
        analyticsReportUtil.setCustomDimension(19, "n/a")
        analyticsReportUtil.setCustomDimension(20, "n/a")
        analyticsReportUtil.setCustomDimension(21, "n/a")
        analyticsReportUtil.setCustomDimension(45, "n/a")
        analyticsReportUtil.setCustomDimension(46, "n/a")
        analyticsReportUtil.setCustomDimension(51, "n/a")
        analyticsReportUtil.setCustomDimension(52, "n/a")
        analyticsReportUtil.setCustomDimension(53, "n/a")
        analyticsReportUtil.setCustomDimension(54, "n/a")
    }

    /**
     * The three id strings cannot be injected, so they travel in CreationExtras under keys private
     * to this class; getCreationExtras is the only shown way to set them.
     */
    class Factory @Inject constructor(
        private val restRepository: RestRepository,
        private val analyticsReportUtil: AnalyticsReportUtil,
        private val daltaLixReportingUtil: DaltaLixReportingUtil,
        private val appAdFreeUtil: AppAdFreeUtil,
    ) : ViewModelProvider.Factory {

        companion object {

            fun getCreationExtras(
                articleId: String,
                applinkId: String,
                pushDeeplinkId: String,
            ): CreationExtras {
                return MutableCreationExtras().apply {
                    set(KeyArticleId, articleId)
                    set(KeyApplinkId, applinkId)
                    set(KeyPushDeeplinkId, pushDeeplinkId)
                }
            }
        }

        /**
         * Fails with IllegalArgumentException if any of the three extras is absent. modelClass is
         * not checked, so asking for any other class still returns an ArticleViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val articleId = extras[KeyArticleId]
            val applinkId = extras[KeyApplinkId]
            val pushDeeplinkId = extras[KeyPushDeeplinkId]
            if (articleId == null || applinkId == null || pushDeeplinkId == null) {
                throw IllegalArgumentException("Use `getCreationExtras` as extrasProducer to set values for articleId, applinkId and pushDeeplinkId")
            }
            @Suppress("UNCHECKED_CAST")
            return ArticleViewModel(
                restRepository,
                analyticsReportUtil,
                daltaLixReportingUtil,
                appAdFreeUtil,
                articleId,
                applinkId,
                pushDeeplinkId
            ) as T
        }

        private object KeyApplinkId : CreationExtras.Key<String>
        private object KeyArticleId : CreationExtras.Key<String>
        private object KeyPushDeeplinkId : CreationExtras.Key<String>
    }

    /**
     * UNDEFINED has an empty type, so a block whose type is "" also matches it in the lookup.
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
        UNDEFINED("")
    }

    /**
     * contentVideos is aligned by position with the Video items in contents, so the n-th Video
     * item's data is at index n.
     */
    data class ViewState(
        val contents: List<ContentItem>,
        val contentVideos: List<ArticleVideo>,
    ) : BaseViewModel.BaseViewState

    /**
     * Both events are posted from coroutines in viewModelScope and handled by the screen.
     */
    sealed class ViewEvent : BaseViewModel.BaseViewEvent {
        object PopBackStack : ViewEvent()
        data class PlayVideo(val intent: Intent) : ViewEvent()
    }

    /**
     * StartVideo carries a Context only to build the player intent.
     */
    sealed class ViewIntent : BaseViewModel.BaseViewIntent {
        object RequestArticle : ViewIntent()
        data class StartVideo(val video: ArticleVideo, val context: Context) : ViewIntent()
        object ResetCustomDimensions : ViewIntent()
    }

}
