/*
 * Shows the widget list of profile types and lets the user reorder it or open the location
 * settings for one type. The screen fills in hooks of ProfileConfigurationFragment: getItems loads
 * the list from the view model, and configureAdapter wires up the adapter callbacks. The view
 * model is built from a factory that is injected in onCreate. Ending a drag saves the adapter's
 * current order. Choosing a type in the adapter or a non-null addedType value both navigate with
 * that type's name.
 */
package de.elletec.wetter.presentation.profile.configuration

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull

class ProfileTypesConfigurationFragment : ProfileConfigurationFragment() {

  @Inject
  lateinit var viewModelFactory: ProfileTypesConfigurationViewModel.Factory
  /**
   * Lazy: the factory must already be injected when this is first read.
   */
  val viewModel: ProfileTypesConfigurationViewModel by viewModels { viewModelFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs here, before onViewCreated first reads viewModel, and casts the host to
    // HomeActivity.
    if (activity != null) {
      (activity as HomeActivity).activityComponent().inject(this)
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
        view,
        savedInstanceState
    )
    binding.selectProfileFragmentHeadline.title.text = getString(R.string.profile_widgets_header_widgets)
    // This screen has no explicit save, so the save button stays hidden.
    binding.btnSaveProfile.isGone = true

    viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
      viewModel.reportScreenView()
    }

    viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
      // Null values are skipped, so navigation happens only once a type has been added.
      viewModel.addedType.filterNotNull().collect { type ->
        findNavController().navigateSafely(
            ProfileTypesConfigurationFragmentDirections.actionProfileTypesConfigurationToProfileLocationsConfiguration(type.name)
        )
      }
    }
  }

  override suspend fun getItems(): List<ProfileConfigurationAdapterItem> {
    return viewModel.getAllProfileItems()
  }

  override fun configureAdapter(adapter: ProfileConfigurationAdapter) {
    adapter.onLocationConfigForTypeRequested = { profileType ->
      findNavController().navigateSafely(
          ProfileTypesConfigurationFragmentDirections.actionProfileTypesConfigurationToProfileLocationsConfiguration(profileType.name)
      )
    }
    // Each finished drag stores the full reordered list, not only the moved item.
    adapter.doOnStopDrag {
      viewModel.saveProfileItems(adapter.items)
    }
  }
}
