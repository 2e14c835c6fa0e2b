/*
 * Draws a news article screen in Compose and sends what the user does back to the view model. The
 * first ArticleScreen reads the view model's state and passes it to a stateless ArticleScreen.
 * That one wraps the content in a scaffold with a title bar and a share button. NewsArticleContent
 * turns each ContentItem into a row of a LazyColumn, in list order. Around that list it adds
 * pull-to-refresh, one WebViewPool for each kind of web content, a jump back to the top when a new
 * article loads, and a report of the last visible row. Actions go back as ViewIntent values
 * through onArticleAction; links, radar, videos and ads go out through callbacks or activity
 * starts.
 */
package de.elletec.wetter.presentation.news.article

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.widget.LinearLayout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import de.elletec.wetter.R
import de.elletec.wetter.presentation.ads.Ad
import de.elletec.wetter.presentation.news.ArticleShareButton
import de.elletec.wetter.presentation.news.OutbrainAd
import de.elletec.wetter.presentation.news.article.model.ContentItem
import de.elletec.wetter.presentation.news.video.ArticleVideoUiModel
import de.elletec.wetter.presentation.news.video.VideoActivity
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

import timber.log.Timber

/**
 * Reads viewState as Compose state, so each new state the view model emits recomposes the screen.
 * Intents are passed on through a bound reference to sendViewIntent, so the stateless overload
 * never sees the view model.
 */
@Composable
fun ArticleScreen(
    viewModel: ArticleViewModel,
    createAdViewForContainer: (Int, LinearLayout) -> Unit,
    onRadarClicked: (RadarType) -> Unit,
    onLinkedArticleClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The no-argument collectAsState is the StateFlow form, so the screen draws the flow's current
    // value at once, with no separate initial value.
    ArticleScreen(
        viewState = viewModel.viewState.collectAsState().value,
        createAdViewForContainer = createAdViewForContainer,
        onArticleAction = viewModel::sendViewIntent,
        onRadarClicked = onRadarClicked,
        onLinkedArticleClick = onLinkedArticleClick,
        modifier = modifier
    )
}

/**
 * Stateless form, which the previews call directly with a built state and no-op callbacks.
 */
@Composable
fun ArticleScreen(
    viewState: ArticleViewModel.ViewState,
    createAdViewForContainer: (Int, LinearLayout) -> Unit,
    onArticleAction: (ArticleViewModel.ViewIntent) -> Unit,
    onRadarClicked: (RadarType) -> Unit,
    onLinkedArticleClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The share click and the ad callback are wrapped in remember, keyed on the function they
    // call. Recompositions then reuse the same lambda until that function instance changes. The
    // scaffold's padding is added to the caller's modifier, so content starts below the top bar.
    WeatherScaffold(
        topBar = {
            GenericTopBar(
                title = stringResource(R.string.global_news),
                optionIcons = {
                    ArticleShareButton(
                        articleUrl = viewState.articleUrl,
                        onClick = remember(onArticleAction) {
                            { onArticleAction(ArticleViewModel.ViewIntent.ReportSharedClicked) }
                        }
                    )
                }
            )
        }
    ) { paddingValues ->
        NewsArticleContent(
            viewState = viewState,
            createAdViewForContainer = remember(createAdViewForContainer) {
                { position: Int, adContainer: LinearLayout ->
                    createAdViewForContainer(position, adContainer)
                }
            },
            onArticleAction = onArticleAction,
            onRadarClicked = onRadarClicked,
            onLinkedArticleClick = onLinkedArticleClick,
            modifier = modifier.padding(paddingValues)
        )
    }
}

/**
 * Lays out the article body and the pull-to-refresh around it; see the overview for the flow.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun NewsArticleContent(
    viewState: ArticleViewModel.ViewState,
    createAdViewForContainer: (Int, LinearLayout) -> Unit,
    onArticleAction: (ArticleViewModel.ViewIntent) -> Unit,
    onRadarClicked: (RadarType) -> Unit,
    onLinkedArticleClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The spinner shows while viewState.isRefreshing is true; pulling only sends RefreshArticle
    // and leaves the flag to the state that comes back.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = viewState.isRefreshing,
        onRefresh = remember(onArticleAction) {
            { onArticleAction(ArticleViewModel.ViewIntent.RefreshArticle) }
        }
    )
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()
    // Keyed on context, so the click lambda is rebuilt only when the context changes; it starts
    // VideoActivity with the intent VideoActivity.getIntent builds for the clicked model.
    val onVideoClick = remember(context) {
        { it: ArticleVideoUiModel ->
            context.startActivity(VideoActivity.getIntent(context, it))
        }
    }

    // remember has no keys, so this pool is built once and kept for as long as NewsArticleContent
    // stays in composition. It keeps the onRadarClicked it got on first composition, even if a
    // later call passes another one.
    val externalWebViewPoolHtml = remember {
        WebViewPool(context, true, onRadarClicked)
    }

    // A separate pool from the HTML pool; Embed rows take their views only from here.
    val externalWebViewPoolEmbed = remember {
        WebViewPool(context, false, onRadarClicked)
    }

    // Built with the same arguments as the embed pool, but kept apart so Affiliate rows draw from
    // their own views.
    val externalWebViewPoolAffiliate = remember {
        WebViewPool(context, false, onRadarClicked)
    }

    // Also runs on first composition. After that it runs again only when articleUrl changes, so a
    // refresh of the same article keeps the scroll position.
    LaunchedEffect(viewState.articleUrl) {
        // scroll to 0 item on new Article
        lazyListState.scrollToItem(0)
    }

    // Report the index of the last visible item to the view model (used for ad view tracking)
    LaunchedEffect(lazyListState) {
        // snapshotFlow emits only when the index actually changes, so scrolling inside the same
        // last row sends nothing. The index counts every LazyColumn row, including the Outbrain
        // row. It is null while no row is visible.
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleItemIndex ->
                if (lastVisibleItemIndex != null) {
                    // Null is skipped, so ReportAdView always carries a real row index.
                    onArticleAction(ArticleViewModel.ViewIntent.ReportAdView(lastVisibleItemIndex))
                }
            }
    }

    // The Box stacks the list and the refresh spinner and handles the pull gesture over the whole
    // area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .semantics {
                // The semantics block is not composable, so the text comes from context.getString
                // instead of stringResource.
                contentDescription =
                    context.getString(R.string.article_content_description)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Start, top and end get 16 of padding; the bottom gets the system bar inset, so the last
        // row can scroll clear of the navigation bar.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(
                dimen.gridSpacing16,
                dimen.gridSpacing16,
                dimen.gridSpacing16,
                WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
            ),
            verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing16)
        ) {
            // No key is given, so rows are known by position. A row's list index is not the same
            // as an ad's position: in the preview, Ad(3) sits at list index 8.
            items(viewState.contents) { content ->
                when (content) {
                    is ContentItem.Text -> ArticleView.TextBody(
                        text = content.text,
                        onLinkedArticleClick = onLinkedArticleClick
                    )
                    is ContentItem.Video -> {
                        // The video model is looked up by id in contentVideos. If no model
                        // matches, this row draws nothing.
                        viewState.contentVideos.find { v -> v.id == content.id }?.let { model ->
                            ArticleView.Video(
                                model,
                                onVideoClick = remember(onVideoClick, model) {
                                    { _: String ->
                                        onVideoClick(model)
                                    }
                                }
                            )
                        }
                    }

                    is ContentItem.Headline -> ArticleView.Headline(headline = content.text)

                    is ContentItem.HeaderSection -> {
                        // The click callback is keyed on both content and onVideoClick, so a new
                        // header item gets a callback that points at its own intro video.
                        ArticleView.HeaderSection(
                            article = content.attributes,
                            model = content.introVideo,
                            onVideoClick = remember(content, onVideoClick) {
                                {
                                    // If introVideo is null, the click does nothing.
                                    content.introVideo?.let(onVideoClick)
                                }
                            },
                            onLinkedArticleClick = onLinkedArticleClick
                        )
                    }
                    is ContentItem.Image -> {
                        ArticleView.ImageView(
                            url = content.url,
                            contentDescription = content.caption,
                            credits = content.credits
                        )
                    }
                    is ContentItem.Html -> {
                        // content.content holds the HTML itself, as the preview's Html item shows,
                        // and is passed in as url.
                        ArticleView.Html(
                            url = content.content,
                            webViewPool = externalWebViewPoolHtml
                        )
                    }
                    is ContentItem.Affiliate -> {
                        // Affiliate rows take the same extra horizontal padding of 8 as ad rows.
                        ArticleView.Affiliate(
                            url = content.url,
                            webViewPool = externalWebViewPoolAffiliate,
                            modifier = Modifier.padding(horizontal = dimen.gridSpacing8)
                        )
                    }
                    is ContentItem.Embed -> {
                        ArticleView.Embed(
                            url = content.url,
                            webViewPool = externalWebViewPoolEmbed
                        )
                    }
                    is ContentItem.Ad -> {
                        // content.position is passed on as the ad index, not the LazyColumn index.
                        Ad(
                            index = content.position,
                            createAdViewForContainer = createAdViewForContainer,
                            modifier = Modifier.padding(horizontal = dimen.gridSpacing8)
                        )
                    }
                    is ContentItem.Undefined -> {
                        // Draws nothing and logs each time this row is composed, so scrolling it
                        // back into view logs again.
                        Timber.e("Unsupported news article content type = ${content.type}")
                    }
                }
            }
            // Appended after all content rows, so when enabled its list index equals
            // contents.size.
            if (viewState.isOutbrainEnabled) {
                // The initOutbrain lambda is kept across recompositions while onArticleAction
                // stays the same, and it sends the given view as CreateOutbrainInstance.
                item {
                    OutbrainAd(
                        widget = viewState.outbrainWidget,
                        initOutbrain = remember(onArticleAction) {
                            { view ->
                                onArticleAction(ArticleViewModel.ViewIntent.CreateOutbrainInstance(view))
                            }
                        }
                    )
                }
            }
        }
        // Placed after the LazyColumn in the Box, so it draws on top of the list, centred at the
        // top.
        PullRefreshIndicator(
            refreshing = viewState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Each preview is rendered twice, once in light mode and once in dark mode.
 */
@Preview(name = "LIGHT MODE")
@Preview(name = "DARK MODE", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ArticleScreenPreview() {
    WeatherAppTheme {
        // Only contents is set; every other ViewState field keeps its default. The mix of text,
        // image, HTML, affiliate and three ads shows how ads sit between the other rows.
        val model = ArticleViewModel.ViewState(
            contents = listOf(
                ContentItem.Headline("Lorem ipsum dolor sit amet, consectetur adipiscing elit."),
                ContentItem.Text("Text Lorem ipsum dolor sit amet, consectetur adipiscing elit."),
                ContentItem.Image(
                    url = "https://www.google.com/logos/doodles/2023/estelle-getty-s-98th-birthday-6720371544711168.4-l.png",
                    caption = "Image caption Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    credits = "© 123"
                ),
                ContentItem.Html("<p>HTML blockquote Lorem ipsum dolor sit amet, consectetur adipiscing elit.</p>"),
                ContentItem.Affiliate("https://www.mail.com"),
                ContentItem.Ad(0),
                ContentItem.Text("Text Lorem ipsum dolor sit amet, consectetur adipiscing elit."),
                ContentItem.Image(
                    url = "https://www.google.com/logos/doodles/2023/estelle-getty-s-98th-birthday-6720371544711168.4-l.png",
                    caption = "Image caption Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    credits = "© 123"
                ),
                ContentItem.Ad(3),
                ContentItem.Text("Text Lorem ipsum dolor sit amet, consectetur adipiscing elit."),
                ContentItem.Image(
                    url = "https://www.google.com/logos/doodles/2023/estelle-getty-s-98th-birthday-6720371544711168.4-l.png",
                    caption = "Image caption Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    credits = "© 123"
                ),
                ContentItem.Ad(5),
                ContentItem.Image(
                    url = "https://www.google.com/logos/doodles/2023/estelle-getty-s-98th-birthday-6720371544711168.4-l.png",
                    caption = "Image caption two Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    credits = "© WetterVideo"
                )
            )
        )
        // Every callback is a no-op, so taps and ad creation do nothing in the preview.
        ArticleScreen(
            viewState = model,
            createAdViewForContainer = { _, _ -> },
            onArticleAction = {},
            onRadarClicked = {},
            onLinkedArticleClick = {},
            modifier = Modifier
        )
    }
}

/**
 * Shows NewsArticleContent alone, without the scaffold or title bar.
 */
@Preview(name = "LIGHT MODE")
@Preview(name = "DARK MODE", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun NewsArticleContentPreview() {
    WeatherAppTheme {
        // A single ad row, to preview an ad slot on its own.
        val model = ArticleViewModel.ViewState(
            contents = listOf(ContentItem.Ad(0))
        )

        // The modifier is left at its default, so the content fills the preview with no scaffold
        // padding.
        NewsArticleContent(
            viewState = model,
            createAdViewForContainer = { _, _ -> },
            onArticleAction = {},
            onRadarClicked = {},
            onLinkedArticleClick = {}
        )
    }
}
