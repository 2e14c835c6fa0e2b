/*
 * Sets up the screen for choosing and ordering the locations of one profile type, whose name
 * arrives as a navigation argument and is parsed in onViewCreated. Dependencies are injected in
 * onCreate, before viewModel is first read. getItems and configureAdapter override hooks of the
 * base fragment. The first loads the profile's locations through the view model, and the second
 * saves the order after each drag and shows or hides the save button.
 */
package de.elletec.wetter.presentation.ui.profile

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapter
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapterItem
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileLocationsConfigurationViewModel
import de.elletec.wetter.presentation.utils.addRepeatingJob

import javax.inject.Inject

class ProfileLocationsConfigurationFragment :
  ProfileConfigurationFragment() {
  /**
   * Stays null until onViewCreated parses the argument, so reading profileType any earlier throws
   * a NullPointerException.
   */
  private var _profileType: ProfileType? = null
  private val profileType: ProfileType
    get() = _profileType!!

  @Inject
  lateinit var viewModelFactory: ProfileLocationsConfigurationViewModel.Factory
  /**
   * Created lazily on first access using viewModelFactory, which must already have been injected
   * in onCreate.
   */
  val viewModel: ProfileLocationsConfigurationViewModel by viewModels() { viewModelFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (activity != null) {
      (activity as HomeActivity).activityComponent().inject(this)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val pt: String = ProfileLocationsConfigurationFragmentArgs.fromBundle(
        requireArguments()
    ).profileType
    // valueOf throws IllegalArgumentException if the string matches no ProfileType constant by
    // exact name.
    _profileType = ProfileType.valueOf(pt)

    binding.title.text = getString(
      R.string.profile_location_title,
      profileType.getProfileNameByType())

    // This report is tied to the RESUMED state of the view lifecycle, while the report below runs
    // once per onViewCreated.
    viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
      viewModel.reportGa4ScreenView(profileType)
    }
    viewModel.reportDaltaLixScreenView()

    binding.btnSaveProfile.setOnClickListener {
      // Returns to the navigation_active destination and keeps it on the back stack, because
      // inclusive is false.
      findNavController().popBackStack(R.id.navigation_active, false)
    }
  }

  override suspend fun getItems(): List<ProfileConfigurationAdapterItem> {
    return viewModel.getAllLocations(profileType)
  }

  override fun configureAdapter(adapter: ProfileConfigurationAdapter) {
    adapter.doOnStopDrag {
      // Each drag end saves the adapter's current list, and the view model then uses the same list
      // to decide whether the save button is visible.
      viewModel.saveLocationsForProfile(adapter.getItems(), profileType)
      if (viewModel.shouldShowSaveButton(adapter.getItems())) {
        binding.btnSaveProfile.visibility = View.VISIBLE
      } else {
        binding.btnSaveProfile.visibility = View.GONE
      }
    }
  }
}
