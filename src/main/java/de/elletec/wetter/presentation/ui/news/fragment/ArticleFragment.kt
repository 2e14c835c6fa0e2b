/*
 * Shows a news article by wrapping the Compose ArticleScreen in a fragment. Dependencies are
 * injected from the hosting HomeActivity's component in onCreate. That must run before the lazily
 * created view model is first read, because its factory producer returns the lateinit factory. The
 * view model's creation extras come from the fragment's navigation arguments, and the Compose
 * content reads the view model on first composition.
 */
package de.elletec.wetter.presentation.ui.news.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.news.view.ArticleScreen
import de.elletec.wetter.presentation.ui.news.viewmodel.ArticleViewModel
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.emsAdUtil
import javax.inject.Inject

class ArticleFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ArticleViewModel.Factory

    /**
     * Created lazily on first access; requireArguments throws if the fragment was started without
     * an argument bundle, and all three argument strings are passed to the factory's creation
     * extras.
     */
    private val viewModel: ArticleViewModel by viewModels(extrasProducer = {
        val args = ArticleFragmentArgs.fromBundle(requireArguments())
        ArticleViewModel.Factory.getCreationExtras(args.articleId, args.applinkArticleId, args.pushDeeplink)
    }, factoryProducer = { viewModelFactory })

    private val emsAdUtil: EmsAdUtil by emsAdUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            (activity as HomeActivity).activityComponent().inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return showContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.splashScreen_2?.setKeepOnScreenCondition { false }
    }

    private fun showContent() = ComposeView(requireContext()).apply {
        setContent {
            WeatherAppTheme {
                ArticleScreen(viewModel, emsAdUtil)
            }
        }
    }
}
