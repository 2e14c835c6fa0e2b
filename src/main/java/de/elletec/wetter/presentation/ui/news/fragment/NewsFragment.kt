/*
 * Shows a scrolling list of news items and opens an article when one is tapped. Dependencies are
 * injected from the hosting activity's component in onCreate, so the view-model factories and ad
 * utilities are set before any view work. Once the view exists, the fragment builds the
 * RecyclerView, may show an interstitial and sends screen-tracking intents. While the view is
 * resumed it also collects the view model's state, toggling a progress bar and feeding the
 * adapter. Taps in the adapter call back into handleItemClicked, which navigates to the article
 * screen.
 */
package de.elletec.wetter.presentation.ui.news.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.databinding.FragmentNewsBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.adapter.NewsListAdapter
import de.elletec.wetter.presentation.ui.news.viewmodel.NewsFragmentViewModel
import de.elletec.wetter.presentation.ui.news.viewmodel.NewsFragmentViewModel.ViewIntent
import de.elletec.wetter.presentation.ui.news.viewmodel.NewsFragmentViewModel.ViewState
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.MarginItemDecoration
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.emsAdUtil
import de.elletec.wetter.presentation.utils.getStatusBarHeight
import de.elletec.wetter.presentation.utils.updateMargins
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * [NewsFragment] fragment, shows the news using [RecyclerView] and adapter [NewsListAdapter].
 */
class NewsFragment : Fragment() {

    @Inject
    lateinit var adFreeUtil: AppAdFreeUtil

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var viewModelFactory: NewsFragmentViewModel.Factory

    /**
     * Shared with the hosting activity; its factory is read on first access, which comes after
     * injection in onCreate.
     */
    private val homeActivityViewModel: HomeActivityViewModel by activityViewModels { homeViewModelFactory }

    private val viewModel: NewsFragmentViewModel by viewModels { viewModelFactory }

    /**
     * Built on first use in initRecyclerView; a click passes the article id on to
     * handleItemClicked. The request manager handed in may be null if Glide could not be obtained.
     */
    private val newsListAdapter by lazy {
        NewsListAdapter(requestManager, emsAdUtil) { articleId ->
            handleItemClicked(articleId)
        }
    }

    private val emsAdUtil: EmsAdUtil by emsAdUtil()

    private val binding: FragmentNewsBinding by viewBinding(FragmentNewsBinding::bind)

    /**
     * Recomputed on every read; any Throwable from Glide.with is logged and turned into null
     * instead of propagating.
     */
    private val requestManager: RequestManager?
        get() {
            return try {
                Glide.with(this)
            } catch (e: Throwable) {
                Timber.e(e)
                return null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a HomeActivity; when activity is null nothing is
        // injected and the lateinit fields stay unset.
        activity?.also {
            (it as HomeActivity).activityComponent().inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view itself; the viewBinding
        // delegate binds to this view later.
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // Skipped when the fragment has no context, since the interstitial needs a UI context.
        context?.let { uiContext ->
            // show interstitial if no widget clicked and app is not ad free
            if (homeActivityViewModel.widgetClickAction == null && !adFreeUtil.isAppAdFree()) {
                emsAdUtil.showInterstitial(uiContext, "_default")
            }
        }
        // Sends the screen-view tracking intent, tied to the view lifecycle's RESUMED state.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.sendViewIntent(ViewIntent.TrackScreenView)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts this block each time the view reaches RESUMED and cancels
            // it below that, so this tracking intent is sent again on every resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.sendViewIntent(ViewIntent.TrackScreenViewIvw)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels handling of a state still in progress when a newer one
                // arrives; collection stops whenever the view drops below RESUMED.
                viewModel.viewState.collectLatest {
                    when (it) {
                        is ViewState.Initial -> {
                            binding.progressBar.visibility = View.GONE
                        }
                        is ViewState.Loading -> {
                            binding.progressBar.visibility = View.VISIBLE
                        }
                        is ViewState.Success -> {
                            binding.progressBar.visibility = View.GONE
                            // Until the first Success arrives the adapter holds no items, which
                            // the restoration policy in initRecyclerView relies on.
                            newsListAdapter.submitList(it.newsAdapterItems)
                        }
                    }
                }
            }
        }
        updateAllInsets()
    }


    private fun updateAllInsets() {
        binding.newsTitleTextView.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            if (windowInsets.getStatusBarHeight() != 0) {
                binding.newsTitleTextView.updateMargins(top = windowInsets.getStatusBarHeight())
            }
        }
    }


    private fun initRecyclerView() {
        binding.newsRecyclerView.apply {
            val itemDecorator = MarginItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin),
                resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
            )
            addItemDecoration(itemDecorator)
            layoutManager = LinearLayoutManager(activity)
            // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the list has
            // items, that is, until a Success state has been submitted.
            newsListAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = newsListAdapter
        }
    }

    /**
     * Callback when article is clicked
     * @param articleId Current clicked article id.
     */
    internal fun handleItemClicked(articleId: String) {
        // The generated navigation directions carry the clicked article id as the argument for the
        // article screen.
        val navDirection =
            NewsFragmentDirections.actionNavigationNewsToArticleFragment(articleId)
        findNavController().navigate(navDirection)
    }
}
