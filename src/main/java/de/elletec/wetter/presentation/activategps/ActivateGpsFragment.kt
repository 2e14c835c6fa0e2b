/*
 * Shows a Compose screen that asks the user to enable location, then moves on to the location
 * pager or location search. onCreate pulls dependencies from HomeActivity's component, posts a
 * timer that later marks the activity-wide SourcePoint flag ready, and listens for the view
 * model's navigation event. onCreateView collects both view models' states and hands them to
 * ActivateGpsContent, which wires the view model's actions and the fragment's navigation methods
 * into ActivateGpsScreen. Injection must come first, because the view model delegates read
 * lateinit factories on first access.
 */
package de.elletec.wetter.presentation.activategps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.SourcePointReadyViewModel
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.util.ThreadsUtils
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.hasLocationHardware

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivateGpsFragment : Fragment() {

    @Inject
    lateinit var screenViewReporting: ScreenViewReporting

    @Inject
    lateinit var sourcePointReadyViewModelFactory: SourcePointReadyViewModel.SourcePointReadyViewModelFactory
    /**
     * Scoped to the activity, so this fragment and any other holder of the activity-scoped
     * instance share one readiness flag.
     */
    private val sourcePointReadyViewModel: SourcePointReadyViewModel by activityViewModels {
        sourcePointReadyViewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: ActivateGpsViewModel.Factory
    /**
     * Scoped to this fragment; the same instance lives until the fragment is finally destroyed.
     */
    internal val viewModel: ActivateGpsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? HomeActivity)
            ?.activityComponent()
            ?.inject(this)

        // Each onCreate, including one after recreation, posts a new timer.
        setSourcePointTimeout()

        addRepeatingJob(Lifecycle.State.RESUMED) {
            screenViewReporting.reportActivateGps()
        }

        addRepeatingJob(Lifecycle.State.STARTED) {
            // Main.immediate runs the collector on the main thread without an extra dispatch when
            // already there, so findNavController is called from the main thread.
            withContext(Dispatchers.Main.immediate) {
                viewModel.navigateToLocationViewPager.collect {
                    navigateToLocationViewPager()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // collectAsState turns each flow into Compose State, so new readiness or dialog values
        // recompose the screen.
        return ComposeView(requireContext()).apply {
            setContent {
                val isSourcePointReadyState =
                    sourcePointReadyViewModel.isSourcePointReady.collectAsState()

                val viewState =
                    viewModel.viewState.collectAsState()

                WeatherAppTheme {
                    ActivateGpsContent(
                        activateGpsFragment = this@ActivateGpsFragment,
                        isSourcePointReadyState = isSourcePointReadyState,
                        viewState = viewState
                    )
                }
            }
        }
    }

    /**
     * Hides the splash screen only once this fragment's view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? HomeActivity)?.setIsSplashScreenShown(false)
    }

    /**
     * Sets the 7sec timeout before the sourcePoint become ready
     */
    private fun setSourcePointTimeout() {
        // After 7000 ms, readiness is set to true whatever its value was before.
        ThreadsUtils.postDelayed(SOURCEPOINT_TIMEOUT_MILL_SEC) {
            sourcePointReadyViewModel.setSourcePointReady(true)
        }
    }

    internal fun navigateToLocationViewPager() {
        findNavController().navigateSafely(
            ActivateGpsFragmentDirections.actionActivateGpsToLocationViewPager()
        )
    }

    internal fun navigateToLocationSearch() {
        // On a tablet in landscape, the pager is opened with true, for example when
        // isTabletAndInLandscape is true; otherwise the search screen is opened with true.
        if (resources.getBoolean(R.bool.isTabletAndInLandscape)) {
            findNavController().navigateSafely(
                ActivateGpsFragmentDirections.actionActivateGpsToLocationViewPager(true)
            )
        } else {
            findNavController().navigateSafely(
                ActivateGpsFragmentDirections.actionActivateGpsToLocationSearch(true)
            )
        }
    }

    companion object {
        /**
         * Milliseconds, so 7000L is seven seconds.
         */
        const val SOURCEPOINT_TIMEOUT_MILL_SEC = 7000L
    }
}

/** Binds the screen to the fragment: its view model's dialog flags and actions, and its navigation. */
@Composable
private fun ActivateGpsContent(
    activateGpsFragment: ActivateGpsFragment,
    isSourcePointReadyState: State<Boolean>,
    viewState: State<ActivateGpsViewModel.ViewState>
) {
    // Read on each composition; the lambdas below are method references, so the screen calls the
    // view model and fragment directly.
    val viewModel = activateGpsFragment.viewModel
    // hasLocationHardware is checked again on every recomposition instead of being cached.
    ActivateGpsScreen(
        sourcePointReady = isSourcePointReadyState.value,
        hasLocationHardware = activateGpsFragment.requireContext().hasLocationHardware(),
        showLocationPermissionDialog = viewState.value.isLocationPermissionsDialogShown,
        showGpsDialog = viewState.value.isGpsSystemDialogShown,
        activateLocation = viewModel::activateLocation,
        searchLocation = activateGpsFragment::navigateToLocationSearch,
        onDismissLocationDialogs = viewModel::dismissLocationDialogs
    )
}
