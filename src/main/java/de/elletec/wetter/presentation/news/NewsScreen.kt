/*
 * Renders the news tab by turning view-model state into one of three layouts: a loading spinner,
 * an error message or the list of news. The top-level NewsScreen collects the state of both view
 * models and passes plain snapshots and intent callbacks to a stateless overload, which branches
 * on the screen state. On an expanded-width window the list is shown beside an article pane, and
 * the top bar gains a share button for that article. Both the list and the error layout support
 * pull-to-refresh, which sends RefreshNews. The list also reports its last visible index so the
 * view model can track ad views; all user actions leave through callbacks.
 */
package de.elletec.wetter.presentation.news

import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import de.elletec.wetter.R
import de.elletec.wetter.presentation.news.article.ArticleViewModel
import de.elletec.wetter.presentation.news.article.NewsArticleContent
import de.elletec.wetter.presentation.news.model.NewsItem
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.shared.views.NewsImage
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_white

/**
 * Stateful entry point. It reads the two view models once and hands everything on to the stateless
 * overload below. Because the view models are read only here, the rest of the file can be
 * previewed with fixed states.
 */
@Composable
fun NewsScreen(
    viewModel: NewsViewModel,
    articleViewModel: ArticleViewModel,
    windowWidthSizeClass: WindowWidthSizeClass = currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass,
    onArticleClicked: (articleId: String) -> Unit,
    onRadarClicked: (type: RadarType) -> Unit,
    createAdViewForContainer: (containerId: Int, view: LinearLayout) -> Unit,
) {
    // collectAsState recomposes this function whenever the flow emits. Article state is collected
    // even on phones, where only the tablet pane reads it.
    val viewState by viewModel.viewState.collectAsState()
    val articleViewState by articleViewModel.viewState.collectAsState()
    // Only EXPANDED counts as tablet, so COMPACT and MEDIUM widths both get the single-column
    // layout.
    val isTablet = windowWidthSizeClass == WindowWidthSizeClass.EXPANDED
    // Method references forward each intent unchanged to its view model, so the views below never
    // hold a view model themselves.
    NewsScreen(
        newsViewState = viewState,
        articleViewState = articleViewState,
        isTablet = isTablet,
        onArticleClicked = onArticleClicked,
        onRadarClicked = onRadarClicked,
        createAdViewForContainer = createAdViewForContainer,
        onNewsAction = viewModel::sendViewIntent,
        onArticleAction = articleViewModel::sendViewIntent,
    )
}

/**
 * Stateless overload that picks the layout from screenState and isTablet. Previews call it
 * directly with fixed states.
 */
@Composable
fun NewsScreen(
    newsViewState: NewsViewModel.ViewState,
    articleViewState: ArticleViewModel.ViewState,
    isTablet: Boolean,
    onArticleClicked: (articleId: String) -> Unit,
    onRadarClicked: (type: RadarType) -> Unit,
    createAdViewForContainer: (containerId: Int, view: LinearLayout) -> Unit,
    onNewsAction: (NewsViewModel.ViewIntent) -> Unit,
    onArticleAction: (ArticleViewModel.ViewIntent) -> Unit,
) {
    WeatherScaffold(
        topBar = {
            GenericTopBar(
                title = stringResource(id = R.string.global_news),
                showBackButton = false,
                optionIcons = {
                    if (isTablet) {
                        // Shown only in tablet mode, because only there is an article visible
                        // beside the list. The click callback here just reports
                        // ReportSharedClicked to the article view model; anything else the button
                        // does happens inside ArticleShareButton.
                        ArticleShareButton(
                            articleUrl = articleViewState.articleUrl,
                            onClick = { onArticleAction(ArticleViewModel.ViewIntent.ReportSharedClicked) },
                        )
                    }
                },
            )
        }
    ) { padding ->
        when (newsViewState.screenState) {
            is NewsViewModel.ScreenState.Loading -> NewsLoading()
            is NewsViewModel.ScreenState.Error -> NewsError(
                isRefreshing = newsViewState.isRefreshing,
                onNewsAction = onNewsAction,
                modifier = Modifier.padding(padding)
            )

            is NewsViewModel.ScreenState.Success -> when (isTablet) {
                // Phone layout: the news list alone fills the padded scaffold body.
                false -> NewsContent(
                    state = newsViewState,
                    onArticleClicked = onArticleClicked,
                    createAdViewForContainer = createAdViewForContainer,
                    onNewsAction = onNewsAction,
                    modifier = Modifier.padding(padding),
                )

                // Tablet layout: the news list plus the selected article. Both panes receive the
                // same padding modifier from the scaffold.
                true -> NewsContentTablet(
                    newsViewState = newsViewState,
                    articleViewState = articleViewState,
                    onArticleClicked = onArticleClicked,
                    onRadarClicked = onRadarClicked,
                    createAdViewForContainer = createAdViewForContainer,
                    onNewsAction = onNewsAction,
                    onArticleAction = onArticleAction,
                    modifier = Modifier.padding(padding),
                )
            }
        }
    }
}

/**
 * Precondition: state.screenState must be Success, since the cast below throws ClassCastException
 * otherwise. NewsScreen calls this only from its Success branch, and the tablet layout reaches it
 * only through that same branch.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun NewsContent(
    state: NewsViewModel.ViewState,
    onArticleClicked: (articleId: String) -> Unit,
    createAdViewForContainer: (containerId: Int, view: LinearLayout) -> Unit,
    onNewsAction: (NewsViewModel.ViewIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Unchecked cast, relying on the precondition above.
    val contentState = state.screenState as NewsViewModel.ScreenState.Success
    // The spinner's visibility is driven by the view model's isRefreshing. A pull only sends
    // RefreshNews, and the indicator stays until the state reports that refreshing has ended.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { onNewsAction.invoke(NewsViewModel.ViewIntent.RefreshNews) }
    )

    // Reports the index of the last visible list item to the view model.
    LaunchedEffect(listState) {
        // snapshotFlow re-reads the layout info and emits only when the index differs from the
        // last emission. For example, if scrolling changes the visible items from 0..2 to 1..3, it
        // emits 3. Scrolling that keeps item 3 last emits nothing more. The index counts every
        // list entry, so articles, ads and a trailing Outbrain item all count. The index is null
        // when nothing is visible, and that case is skipped. The effect is keyed on listState,
        // which rememberLazyListState keeps across recompositions, so the collector is not
        // restarted on each new state.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                if (lastVisibleIndex != null) {
                    onNewsAction.invoke(NewsViewModel.ViewIntent.ReportAdView(lastVisibleIndex))
                }
            }
    }

    // Pull-to-refresh wraps the whole box, so drags that reach the top of the LazyColumn trigger
    // it through nested scrolling.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .semantics {
                // context.getString is used because the semantics lambda is not composable and
                // cannot call stringResource.
                contentDescription =
                    context.getString(R.string.news_content_description_success_screen)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(dimen.gridSpacing16),
            verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing56),
        ) {
            // Dispatches on the item type: Article entries become tappable teasers, and every
            // other NewsItem subtype is drawn as an ad container.
            items(contentState.newsItems) { newsItem ->
                when (newsItem) {
                    is NewsItem.Article -> NewsItem(
                        article = newsItem,
                        onArticleClicked = onArticleClicked,
                    )

                    else -> NewsAd(
                        ad = newsItem,
                        createAdViewForContainer = createAdViewForContainer,
                    )
                }
            }

            // The Outbrain block is appended as the final entry only when the success state
            // enables it.
            if (contentState.isOutbrainEnabled)
                item {
                    // OutbrainItem returns a function, which is applied here to the LazyItemScope
                    // receiver `this`.
                    OutbrainItem(contentState, onNewsAction)(this)
                }
        }

        // Declared after the list so it draws on top of it, centred at the top edge.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Two-pane tablet layout. Taps on a list item or on a linked article both go to onArticleClicked,
 * which is how the article pane's content is chosen from outside.
 */
@Composable
private fun NewsContentTablet(
    newsViewState: NewsViewModel.ViewState,
    articleViewState: ArticleViewModel.ViewState,
    onArticleClicked: (articleId: String) -> Unit,
    onRadarClicked: (type: RadarType) -> Unit,
    createAdViewForContainer: (containerId: Int, view: LinearLayout) -> Unit,
    onNewsAction: (NewsViewModel.ViewIntent) -> Unit,
    onArticleAction: (ArticleViewModel.ViewIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights split the row 3:7. For example, a 1000dp-wide row gives 300dp to the list
        // and 700dp to the article.
        NewsContent(
            state = newsViewState,
            onArticleClicked = onArticleClicked,
            createAdViewForContainer = createAdViewForContainer,
            onNewsAction = onNewsAction,
            modifier = Modifier.weight(3f),
        )
        // Linked-article taps reuse onArticleClicked, so they follow the same path as taps in the
        // list.
        NewsArticleContent(
            viewState = articleViewState,
            createAdViewForContainer = createAdViewForContainer,
            onArticleAction = onArticleAction,
            onRadarClicked = onRadarClicked,
            onLinkedArticleClick = onArticleClicked,
            modifier = Modifier.weight(7f),
        )
    }
}

/**
 * Article teaser: the image, then optional kicker and headline lines. The whole column is one
 * click target that passes article.id.
 */
@Composable
internal fun NewsItem(article: NewsItem.Article, onArticleClicked: (articleId: String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onArticleClicked.invoke(article.id) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NewsImage(
            url = article.imageUrl640x0,
            contentDescription = "",
        )

        // Each text line and the spacer above it are emitted only when the text is non-empty, so a
        // missing kicker leaves no gap. For example, with an empty kicker the headline's 4-step
        // spacer follows the image directly, and the 8-step spacer is skipped.
        if (article.kicker.isNotEmpty()) {
            Spacer(Modifier.height(dimen.gridSpacing8))

            Text(
                text = article.kicker,
                color = MaterialTheme.colors.onBackground,
                style = TextStyle.Medium.bodyM,
            )
        }

        if (article.headline.isNotEmpty()) {
            Spacer(Modifier.height(dimen.gridSpacing4))

            Text(
                text = article.headline,
                color = MaterialTheme.colors.onBackground,
                style = TextStyle.Regular.bodyL,
            )
        }
    }
}

@Composable
internal fun NewsLoading() {
    // The string is resolved here in composable scope because the semantics lambda below cannot
    // call stringResource.
    val contentDescription =
        stringResource(id = R.string.news_content_description_loading)

    // Fills the available space and centres the spinner on both axes.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Only the spinner's width is fixed at 32dp. The spinner uses the fixed weather_white
        // colour rather than a theme colour.
        CircularProgressIndicator(
            modifier = Modifier
                .semantics {
                    this.contentDescription = contentDescription
                }
                .width(32.dp),
            color = weather_white,
        )
    }
}

/**
 * Error layout with its own pull-to-refresh, so pulling down is the way to retry. It takes the
 * same isRefreshing flag as the list.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun NewsError(
    isRefreshing: Boolean,
    onNewsAction: (NewsViewModel.ViewIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { onNewsAction.invoke(NewsViewModel.ViewIntent.RefreshNews) }
    )

    // The scroll state gives the column something to scroll; pullRefresh reacts to nested scroll
    // events, which a plain Column would not produce.
    val scrollState = rememberScrollState()
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .semantics {
                contentDescription =
                    context.getString(R.string.news_content_description_error_screen)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // fillMaxSize comes before verticalScroll, so the column is sized to the viewport first.
        // That is why Arrangement.Center can still centre the message vertically.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.news_error_message),
                color = MaterialTheme.colors.onBackground,
                style = TextStyle.Regular.bodyL,
            )
        }

        // Drawn after the column so it overlays the message at the top centre.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}


/**
 * Previews render the phone layout through the stateless overload with fixed sample states, in
 * light and dark themes.
 */
@PreviewLightDark
@Composable
private fun NewsScreenPreview() {
    WeatherAppTheme {
        NewsScreen(
            newsViewState = NewsViewModel.ViewState(
                screenState = NewsContentState,
                isRefreshing = false,
            ),
            articleViewState = ArticleContentState,
            isTablet = false,
            onArticleClicked = {},
            onRadarClicked = {},
            createAdViewForContainer = { _, _ -> },
            onNewsAction = {},
            onArticleAction = {},
        )
    }
}

/**
 * Same sample data with isTablet = true, which shows the split list and article panes and the
 * share button in the top bar.
 */
@PreviewLightDark
@Composable
private fun NewsScreenTabletPreview() {
    WeatherAppTheme {
        NewsScreen(
            newsViewState = NewsViewModel.ViewState(
                screenState = NewsContentState,
                isRefreshing = false,
            ),
            articleViewState = ArticleContentState,
            isTablet = true,
            onArticleClicked = {},
            onRadarClicked = {},
            createAdViewForContainer = { _, _ -> },
            onNewsAction = {},
            onArticleAction = {},
        )
    }
}

/**
 * Loading state; the article state is passed but never read in this branch.
 */
@PreviewLightDark
@Composable
private fun NewsScreenLoadingPreview() {
    WeatherAppTheme {
        NewsScreen(
            newsViewState = NewsViewModel.ViewState(
                screenState = NewsViewModel.ScreenState.Loading,
                isRefreshing = false
            ),
            articleViewState = ArticleContentState,
            isTablet = false,
            onArticleClicked = {},
            onRadarClicked = {},
            createAdViewForContainer = { _, _ -> },
            onNewsAction = {},
            onArticleAction = {},
        )
    }
}

/**
 * Error state without an active refresh, so only the message is visible.
 */
@PreviewLightDark
@Composable
private fun NewsScreenErrorPreview() {
    WeatherAppTheme {
        NewsScreen(
            newsViewState = NewsViewModel.ViewState(
                screenState = NewsViewModel.ScreenState.Error,
                isRefreshing = false
            ),
            articleViewState = ArticleContentState,
            isTablet = false,
            onArticleClicked = {},
            onRadarClicked = {},
            createAdViewForContainer = { _, _ -> },
            onNewsAction = {},
            onArticleAction = {},
        )
    }
}

/**
 * Single teaser rendered from the sample article state's article.
 */
@PreviewLightDark
@Composable
private fun NewsItemPreview() {
    WeatherAppTheme {
        NewsItem(
            article = NewsArticleContentState.article,
            onArticleClicked = {},
        )
    }
}

@PreviewLightDark
@Composable
private fun NewsContentPreview() {
    WeatherAppTheme {
        // Calls NewsContent directly with a Success screen state, which meets its cast
        // precondition.
        NewsContent(
            state = NewsViewModel.ViewState(
                screenState = NewsContentState,
                isRefreshing = false,
            ),
            onArticleClicked = {},
            createAdViewForContainer = { _, _ -> },
            onNewsAction = {},
        )
    }
}

@PreviewLightDark
@Composable
private fun NewsErrorPreview() {
    WeatherAppTheme {
        // No modifier is passed, so the default Modifier applies and the error box fills the
        // preview.
        NewsError(
            isRefreshing = false,
            onNewsAction = {},
        )
    }
}

@PreviewLightDark
@Composable
private fun NewsLoadingPreview() {
    WeatherAppTheme {
        NewsLoading()
    }
}
