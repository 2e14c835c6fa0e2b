/*
 * Shows the news list as a Compose screen and opens articles either in a side pane or on a
 * separate article screen. On creation it injects dependencies from the host activity, then takes
 * an article id from a view deep link or from navigation arguments and opens it. The article view
 * model is scoped to the news navigation graph, so the list and the article screen share the
 * selected id. While the view is resumed, it reports a screen view and, on landscape tablets,
 * preselects the first article. An interstitial is shown when the view is created unless the app
 * is ad-free.
 */
package de.elletec.wetter.presentation.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.HomeActivityViewModel
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.ads.adHelper
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.navigation.navigateGloballySafely
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.news.article.ArticleViewModel
import de.elletec.wetter.presentation.news.article.util.ArticleUtils
import de.elletec.wetter.presentation.news.model.NewsItem
import de.elletec.wetter.presentation.radar.RadarFragmentArgs
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class NewsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: NewsViewModel.Factory

    @Inject
    lateinit var articleViewModelFactory: ArticleViewModel.Factory

    @Inject
    lateinit var adFreeUtil: AdFreeUtils

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    private val adHelper: AdHelper by adHelper()

    private val homeActivityViewModel: HomeActivityViewModel by activityViewModels { homeViewModelFactory }

    private val viewModel: NewsViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the news tab's graph, so the article destination reached from showArticle reads
     * this same instance and sees the id set here.
     */
    private val articleViewModel: ArticleViewModel by navGraphViewModels(NavigationTab.NEWS.menuId) { articleViewModelFactory }

    private val safeArgs: NewsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before any injected field or factory-backed view model is used; the
        // cast assumes the host is HomeActivity.
        activity?.let { (it as HomeActivity).activityComponent().inject(this) }

        activity?.intent?.apply {
            when (action) {
                Intent.ACTION_VIEW -> {
                    data?.let { uri ->
                        // Later sources take precedence: cms path, then push deeplink url
                        var articleId = uri.getQueryParameter("articleID")
                        // A path with a "cms" segment replaces the query value, even when
                        // filtering yields null.
                        if (uri.pathSegments.contains("cms")) {
                            articleId = ArticleUtils.filterIdInCmsUrl(uri.toString())
                        }
                        val pushDeeplinkUrl = uri.getQueryParameter("url")
                        // A "url" parameter overrides both earlier sources, again even if no id
                        // can be filtered from it.
                        if (pushDeeplinkUrl != null) {
                            articleId = ArticleUtils.filterIdInPushDeeplink(pushDeeplinkUrl)
                        }

                        articleId?.let {
                            showArticle(it)
                            // Clearing the intent data stops the same link from reopening the
                            // article when the fragment is recreated; the return skips the
                            // argument check below.
                            activity?.intent?.data = null
                            return
                        }
                        // Reached when no source yields an id; control then falls through to the
                        // navigation-argument check.
                        Timber.e("Unhandled deep link $uri")
                    }
                }
            }
        }

        safeArgs.articleId?.also { articleId ->
            if (articleId.isNotEmpty()) {
                // The arguments are swapped for a copy without the id, so a recreated fragment
                // does not open the article again; an empty id is ignored and left in place.
                arguments = safeArgs.copy(articleId = null).toBundle()
                showArticle(articleId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {

        // A radar click switches to the radar tab through the activity's navigation view and
        // passes the radar type's enum name; ad containers get views for the news ad unit.
        setContent { WeatherAppTheme { NewsScreen(viewModel, articleViewModel, onArticleClicked = ::showArticle, onRadarClicked = { radarType ->
            findNavController().navigateGloballySafely(
                    (activity as HomeActivity).binding.navigationView,
                    NavigationTab.RADAR,
                    R.id.fragment_radar,
                    RadarFragmentArgs(radarType = radarType.name).toBundle()
            )
        }, createAdViewForContainer = {id, container ->
            adHelper.createAdViewForContainer(id, container, AdHelperImpl.AdUnitType.ADUNIT_NEWS)
        }) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!adFreeUtil.isAppAdFree()) {
            // The widget flag is true whenever the home view model still holds a widget click
            // action.
            adHelper.showInterstitial(AdHelperImpl.AdUnitType.ADUNIT_NEWS, isOpenedFromWidget = homeActivityViewModel.widgetClickAction != null)
        }
        // The collection starts each time the view reaches RESUMED and is cancelled when it drops
        // below that state.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewState.collectLatest { state ->
                when (state.screenState) {
                    is NewsViewModel.ScreenState.Error,
                    NewsViewModel.ScreenState.Loading -> {}
                    is NewsViewModel.ScreenState.Success -> {
                        // Only on landscape tablets with no article selected does the first
                        // Article item become the selection; later emissions keep the user's
                        // choice because the id is then non-null.
                        if (articleViewModel.currentArticleId.value == null
                            && resources.getBoolean(R.bool.isTabletAndInLandscape)) {
                            state.screenState.newsItems.filterIsInstance<NewsItem.Article>().firstOrNull()?.also {
                                articleViewModel.setArticleId(it.id)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Runs on every resume, so each return to this screen reports a view.
            viewModel.reportScreenView()
        }
    }

    private fun showArticle(id: String) {
        articleViewModel.setArticleId(id)
        // On landscape tablets setting the id is enough for the pane; otherwise the saved list
        // position is reset and the article screen is opened.
        if (!resources.getBoolean(R.bool.isTabletAndInLandscape)) {
            viewModel.resetLastVisibleItemPosition()
            findNavController().navigateSafely(NewsFragmentDirections.actionNewsToArticle())
        }
    }
}
