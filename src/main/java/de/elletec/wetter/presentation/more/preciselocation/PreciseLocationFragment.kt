/*
 * Shows the precise location screen as a Compose view inside a fragment. In onCreate, dependencies
 * are injected from the hosting activity's component. This happens before the view model is first
 * read in onCreateView. A job tied to the RESUMED state reports the screen view. Once the view
 * exists, the activity's splash screen is released.
 */
package de.elletec.wetter.presentation.more.preciselocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle

import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob

import javax.inject.Inject

class PreciseLocationFragment : Fragment() {

    @Inject
    lateinit var screenViewReporting: ScreenViewReporting

    @Inject
    lateinit var viewModelFactory: PreciseLocationViewModel.Factory

    /**
     * The factory lambda runs lazily on first access, so viewModelFactory must already be injected
     * by then.
     */
    private val viewModel by viewModels<PreciseLocationViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection requires the fragment to be attached to a HomeActivity at this point.
        activity?.let {
            (it as HomeActivity).activityComponent().inject(this)
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            screenViewReporting.reportPreciseLocation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(context = requireContext()).apply {
            setContent {
                WeatherAppTheme {
                    PreciseLocationScreen(viewModel = viewModel)
                }
            }
        }
    }

    /**
     * Returning false lets the splash screen dismiss once this screen's view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.splashScreen?.setKeepOnScreenCondition { false }
    }
}
