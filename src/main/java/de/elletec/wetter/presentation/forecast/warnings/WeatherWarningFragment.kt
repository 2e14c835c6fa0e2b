/*
 * Hosts the weather-warning screen as a Compose view inside a fragment, backed by a
 * WeatherWarningViewModel built from an injected factory plus the navigation arguments. onCreate
 * must inject viewModelFactory before anything reads viewModel, because the viewModels delegate
 * only builds the model on first access. onViewCreated then uses the view lifecycle to send a
 * ReportScreenView intent to that model at the RESUMED state.
 */
package de.elletec.wetter.presentation.forecast.warnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import javax.inject.Inject

class WeatherWarningFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: WeatherWarningViewModel.Factory

    private val safeArgs: WeatherWarningFragmentArgs by navArgs()

    /**
     * Lazily created and scoped to this fragment; the lambda runs on first access, combining the
     * injected factory with safeArgs, so it depends on onCreate having injected viewModelFactory.
     */
    internal val viewModel: WeatherWarningViewModel by viewModels {
        WeatherWarningViewModel.ViewModelFactory(
            viewModelFactory,
            safeArgs,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? HomeActivity)?.activityComponent()?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            WeatherAppTheme {
                WeatherWarningScreen(
                    viewModel,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner rather than the fragment, so the job is bound to the view's
        // lifecycle and the RESUMED state.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.sendViewIntent(WeatherWarningViewModel.ViewIntent.ReportScreenView)
        }
    }
}
