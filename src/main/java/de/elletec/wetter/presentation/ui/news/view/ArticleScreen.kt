/*
 * Renders a news article screen in Compose. The public composable collects the view model's state
 * to draw the content, and collects its one-off view events to go back or start a video activity.
 * Lifecycle changes are sent back to the view model as intents: each resume requests the article
 * and each stop resets custom dimensions. The private composable maps each content item, in list
 * order, to the matching article view.
 */
package de.elletec.wetter.presentation.ui.news.view

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.elletec.wetter.data.model.entities.ArticleVideo
import de.elletec.wetter.presentation.ui.news.viewmodel.ArticleViewModel
import de.elletec.wetter.presentation.ui.news.viewmodel.ContentItem
import de.elletec.wetter.presentation.utils.EmsAdUtil
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun ArticleScreen(viewModel: ArticleViewModel, emsAdUtil: EmsAdUtil) {
  // Each new value from viewState recomposes the screen, and both the content list and the video
  // list are read from it.
  val state by viewModel.viewState.collectAsState()
  val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
  // The event collector reads this, so a pop uses whichever dispatcher is current when the event
  // arrives; with no dispatcher owner, PopBackStack does nothing.
  val backPressedDispatcher by rememberUpdatedState(LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher)
  val context = LocalContext.current
  // Keyed on the lifecycle owner, so a new owner disposes the old observer and sets up the
  // collector and observer again.
  DisposableEffect(lifecycleOwner) {
    val lifecycle = lifecycleOwner.lifecycle
    lifecycleOwner.lifecycleScope.launch {
      // View events are only handled while the screen is resumed
      lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.viewEvents.collect {
          when (it) {
            is ArticleViewModel.ViewEvent.PopBackStack -> backPressedDispatcher?.onBackPressed()
            is ArticleViewModel.ViewEvent.PlayVideo -> context.startActivity(it.intent)
          }
        }
      }
    }
    // The observer turns lifecycle events into view intents and ignores all other events.
    val observer = LifecycleEventObserver { _, event ->
      when (event) {
        // ON_RESUME fires on every return to the screen, so the article is requested each time,
        // not only once.
        Lifecycle.Event.ON_RESUME -> viewModel.sendViewIntent(ArticleViewModel.ViewIntent.RequestArticle)
        Lifecycle.Event.ON_STOP -> viewModel.sendViewIntent(ArticleViewModel.ViewIntent.ResetCustomDimensions)
        else -> {}
      }
    }
    // addObserver replays events up to the current state, so an observer added to an already
    // resumed lifecycle still gets ON_RESUME and makes the first request.
    lifecycle.addObserver(observer)
    onDispose {
      lifecycle.removeObserver(observer)
    }
  }
  // The click passes the context along with the video so the view model can build the intent,
  // which comes back as a PlayVideo event.
  NewsArticleContent(
    onVideoClick = { video -> viewModel.sendViewIntent(ArticleViewModel.ViewIntent.StartVideo(video, context)) },
    contents = state.contents,
    contentVideos = state.contentVideos,
    emsAdUtil = emsAdUtil
  )
}

@Composable
private fun NewsArticleContent(
  onVideoClick: (ArticleVideo) -> Unit,
  contents: List<ContentItem>,
  contentVideos: List<ArticleVideo>,
  emsAdUtil: EmsAdUtil
) {
  // The Scaffold's inner padding is applied inside the fixed 14dp padding, and the whole column
  // scrolls with its items spaced 14dp apart.
  Scaffold(topBar = {}) { padding ->
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .padding(14.dp)
        .padding(padding)
        .fillMaxSize(),
      verticalArrangement = Arrangement.spacedBy(14.dp),
      horizontalAlignment = Alignment.Start) {
      contents.forEach { content: ContentItem ->
        when (content) {
          is ContentItem.HeaderSection -> ArticleView.HeaderSection(
            attributes = content.attributes,
            video = content.video,
            onVideoClick = onVideoClick
          )
          is ContentItem.Headline -> ArticleView.Headline(content.text)
          is ContentItem.Text -> ArticleView.TextBody(content.text)
          is ContentItem.Image -> ArticleView.ImageView(
            url = content.url, caption = content.caption, credits = content.credits
          )
          is ContentItem.Html -> ArticleView.Html(content.content)
          is ContentItem.Affiliate -> ArticleView.Affiliate(
            html = content.url,
            modifier = Modifier.padding(horizontal = 8.dp)
          )
          is ContentItem.Embed -> ArticleView.Embed(content.url)
          is ContentItem.Video -> contentVideos.firstOrNull { video -> video.data.id == content.id }
            ?.let { video -> ArticleView.Video(video = video, onVideoClick = onVideoClick) }
          is ContentItem.Ad -> ArticleView.Ad(
            position = content.position,
            emsAdUtil = emsAdUtil,
            modifier = Modifier.padding(horizontal = 8.dp)
          )
          is ContentItem.Undefined -> Timber.e("Unsupported news article content type = ${content.type}")
        }
      }
    }
  }
}
