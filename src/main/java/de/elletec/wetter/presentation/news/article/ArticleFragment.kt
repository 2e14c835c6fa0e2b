/*
 * Hosts the news article screen as a Compose view inside a fragment and wires the screen's ad,
 * radar and linked-article callbacks to the ad helper, the navigation controller and the view
 * model. The view model factory is injected from the hosting HomeActivity's component in onCreate.
 * That must happen before the lazily created view model is first read during composition. The view
 * model is scoped to the news tab's navigation graph, so the selected article id outlives this
 * fragment. Pressing back clears that id before popping.
 */
package de.elletec.wetter.presentation.news.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.ads.adHelper
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.navigation.navigateGloballySafely
import de.elletec.wetter.presentation.radar.RadarFragmentArgs
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import javax.inject.Inject

class ArticleFragment : Fragment() {

    /**
     * ViewModel
     */
    @Inject
    lateinit var viewModelFactory: ArticleViewModel.Factory

    private val adHelper by adHelper()
    /**
     * Created on first access with the injected factory. Because it is scoped to the NEWS graph,
     * every fragment in that graph that asks for ArticleViewModel gets this same instance.
     */
    private val viewModel by navGraphViewModels<ArticleViewModel>(NavigationTab.NEWS.menuId) { viewModelFactory }

    // ------------------------------------------------------------------------------------------------------------
    // F R A G M E N T   L I F E C Y C L E
    // ------------------------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection is skipped when no activity is attached. The cast assumes the host is
        // HomeActivity and throws for any other activity.
        activity?.let {
            ((it as HomeActivity).activityComponent()).inject(this)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Pop ArticleFragment on tablets in landscape
        if(resources.getBoolean(R.bool.isTabletAndInLandscape)) {
            // Only the pop is requested here. The Compose view below is still built and returned.
            findNavController().popBackStack()
        }

        val composeView = ComposeView(requireContext())

        composeView.setContent {

            WeatherAppTheme {

                ArticleScreen(
                    viewModel,
                    {
                        // Each ad slot hands its index and container to the ad helper together
                        // with the news ad unit.
                        index, adContainer ->
                        adHelper.createAdViewForContainer(index, adContainer, AdHelperImpl.AdUnitType.ADUNIT_NEWS)
                    },
                    { radarType ->
                        composeView.findNavController().navigateGloballySafely(
                            (activity as HomeActivity).binding.navigationView,
                            NavigationTab.RADAR,
                            R.id.fragment_radar,
                            RadarFragmentArgs(radarType = radarType.name).toBundle()
                        )
                    },
                    { articleId ->
                        viewModel.setArticleId(articleId)
                    }
                )
            }

        }

        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? HomeActivity)?.setIsSplashScreenShown(false)
        

    }

    override fun onResume() {
        super.onResume()

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. A new
        // callback is added on every resume.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The id is cleared first so the shared view model no longer holds this article
                // once the fragment is popped.
                viewModel.setArticleId(null)
                findNavController().popBackStack()
            }
        })
    }
}
