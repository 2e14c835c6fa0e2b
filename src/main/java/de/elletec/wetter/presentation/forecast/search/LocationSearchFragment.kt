/*
 * Hosts the location search screen as Compose content inside a Fragment. Dependencies come from
 * the HomeActivity component in onCreate, and the view models are created lazily after that. The
 * search view model's search-bar flag comes from the navigation arguments, or from the
 * activity-shared view model when there are no arguments. While the view is resumed, the fragment
 * asks for a weather refresh, reports the screen view and collects view events. A location chosen
 * from storage updates the shared location key and may pop back to the location viewpager.
 */
package de.elletec.wetter.presentation.forecast.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import de.elletec.wetter.R
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.forecast.SharedLocationViewModel
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel.ViewEvent
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel.ViewIntent
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import javax.inject.Inject
import kotlinx.coroutines.launch

class LocationSearchFragment : Fragment() {
    @Inject
    lateinit var sharedViewModelFactory: SharedLocationViewModel.Factory
    /**
     * This is activity-scoped, so the same instance is shared with other fragments of the
     * activity. Its factory is lateinit, so it must not be read before injection in onCreate.
     */
    private val sharedLocationViewModel: SharedLocationViewModel by activityViewModels { sharedViewModelFactory }

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var preferencesDataSource: PreferencesDataSource

    @Inject
    lateinit var viewModelFactory: LocationSearchViewModel.Factory
    val viewModel: LocationSearchViewModel by viewModels(
        factoryProducer = { viewModelFactory },
        extrasProducer = {
            LocationSearchViewModel.Factory.getCreationExtras(
                arguments?.let { LocationSearchFragmentArgs.fromBundle(it).showSearchBar } ?: sharedLocationViewModel.showSearchBarInLocationSearch
            )
        }
    )

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? HomeActivity)?.activityComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WeatherAppTheme {
                    LocationSearchScreen(viewModel)
                }
            }
        }
    }

    private val onBackFromFragmentCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.sendViewIntent(ViewIntent.OnNavigateUp)
            // The callback disables itself before re-dispatching, so the repeated back press goes
            // to the next handler instead of looping back into this one.
            this.isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackFromFragmentCallback)

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.sendViewIntent(ViewIntent.RefreshWeather(false))
            launch {
                viewModel.reportScreenView()
            }

            launch {
                viewModel.viewEvents.collect { viewEvent ->
                    when (viewEvent) {
                        is ViewEvent.ChangeLocationFromDB -> {
                            changeLocationFromDB(viewEvent.locationKey, viewEvent.needToRefreshLocationScreen)
                        }
                    }
                }
            }
        }
    }

    private fun changeLocationFromDB(locationKey: LocationKey, needToRefreshLocations: Boolean) {
        sharedLocationViewModel.updateLocationKey(locationKey)
        // A tablet in landscape with needToRefreshLocations false only gets the key update and
        // stays on this screen. On a phone, the key is updated and navigation always follows.
        if (!needToRefreshLocations && resources.getBoolean(R.bool.isTabletAndInLandscape)) {
            return
        }
        val directions = LocationSearchFragmentDirections.actionPopUpToLocationViewpager()
        findNavController().navigateSafely(directions)
    }
}
