/*
 * Shows a Compose debug menu that lists every feature flag, reads and toggles flags through a
 * runtime flag provider, and sends button clicks to the view model as view intents. View events
 * from the view model come back as error toasts or navigation to a news article. onCreate must
 * inject the lateinit fields before the view model, the provider or the Compose content first
 * touches them.
 */
package de.elletec.wetter.presentation.more.debugmenu

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import de.elletec.wetter.R
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.navigation.navigateGloballySafely
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureTypes
import de.elletec.wetter.presentation.shared.featureflag.RuntimeFeatureFlagProvider
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class DebugMenuFragment : Fragment() {
    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var viewModelFactory: DebugMenuFragmentViewModel.Factory

    /**
     * The factory is read only on first access to viewModel, so the injection in onCreate has to
     * run before that.
     */
    private val viewModel: DebugMenuFragmentViewModel by viewModels { viewModelFactory }

    /**
     * Built lazily because an eager field initializer would read the lateinit preferences fields
     * before onCreate injects them.
     */
    private val runtimeFeatureFlagProvider by lazy {
        RuntimeFeatureFlagProvider(preferences, preferencesDataSource)
    }

    /**
     * Routes by flag type: LIST buttons open a list dialog only for the subscribed-topics and
     * show-icons keys, and any other LIST key does nothing; TEXTPROMPT buttons open a text prompt
     * for that flag.
     */
    private val handleFeatureFlagButtonClick: (feature: FeatureFlag) -> Unit = { feature ->
        when (feature.type) {
            is FeatureTypes.BUTTON.LIST -> when (feature.key) {
                FeatureFlag.SUBSCRIBED_TOPICS.key -> viewModel.sendViewIntent(
                    DebugMenuFragmentViewModel.ViewIntent.ShowListDialog(ListItemType.SUBSCRIPTIONS),
                )
                FeatureFlag.SHOW_ICONS.key -> viewModel.sendViewIntent(
                    DebugMenuFragmentViewModel.ViewIntent.ShowListDialog(
                        ListItemType.WEATHER_ICONS,
                    ),
                )
            }
            is FeatureTypes.BUTTON.TEXTPROMPT -> {
                viewModel.sendViewIntent(
                    DebugMenuFragmentViewModel.ViewIntent.OpenTextPromptDialog(
                        feature = feature,
                    ),
                )
            }
            // Switch flags are changed through checkedListener, not through this button handler.
            FeatureTypes.SWITCH -> { /* no-op */ }
        }
    }

    /**
     * Each toggle is written through the provider at once, with no confirmation step.
     */
    private val checkedListener: (featureFlag: FeatureFlag, checked: Boolean) -> Unit =
        { featureFlag, checked ->
            runtimeFeatureFlagProvider.setFeatureEnabled(featureFlag, checked)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            WeatherAppTheme {
                DebugMenuScreen(
                    featureFlags = FeatureFlag.entries,
                    viewModel = viewModel,
                    isFeatureEnabled = { featureFlag -> runtimeFeatureFlagProvider.isFeatureEnabled(featureFlag) },
                    onButtonClick = handleFeatureFlagButtonClick,
                    onToggleClick = checkedListener,
                )
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are collected only while the fragment is at least RESUMED, and collectLatest
        // cancels the handling of an older event once a newer one arrives.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collectLatest { viewEvent ->
                when(viewEvent) {
                    is DebugMenuFragmentViewModel.ViewEvent.ShowErrorToast -> {
                        Toast.makeText(requireContext(), viewEvent.message, Toast.LENGTH_SHORT).show()
                    }
                    is DebugMenuFragmentViewModel.ViewEvent.OpenArticle -> {
                        // Uses the host's navigation view to switch to the NEWS tab and open the
                        // news fragment, passing the id under the "articleId" key.
                        findNavController().navigateGloballySafely(
                            (activity as HomeActivity).binding.navigationView,
                            NavigationTab.NEWS,
                            R.id.fragment_news,
                            bundleOf("articleId" to viewEvent.articleId),
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens only when the fragment is attached to an activity, and that activity
        // is cast to HomeActivity for its component.
        if (activity != null) {
            (activity as HomeActivity).activityComponent().inject(this)
        }
    }
}
