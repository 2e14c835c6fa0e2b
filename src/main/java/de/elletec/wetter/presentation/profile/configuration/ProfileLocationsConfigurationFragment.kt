/*
 * Shows the locations configuration screen for one profile type, where the user reorders location
 * items. onViewCreated reads the profile type from the navigation arguments, sets the headline and
 * reports a screen view through a job tied to the RESUMED state. getItems and configureAdapter
 * pass that same profile type to the view model to load items, save the order and decide whether
 * the save button shows.
 */
package de.elletec.wetter.presentation.profile.configuration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import javax.inject.Inject

class ProfileLocationsConfigurationFragment : ProfileConfigurationFragment() {

    @Inject
    lateinit var viewModelFactory: ProfileLocationsConfigurationViewModel.Factory

    val viewModel: ProfileLocationsConfigurationViewModel by viewModels { viewModelFactory }

    private var _profileType: ProfileType? = null
    /**
     * Throws if read before onViewCreated sets the backing field, so getItems and the drag
     * callback depend on onViewCreated having run.
     */
    private val profileType get() = _profileType!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity == null) return
        (activity as HomeActivity).activityComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()
        // valueOf throws IllegalArgumentException when the argument string matches no ProfileType
        // constant name.
        _profileType = ProfileType.valueOf(
            ProfileLocationsConfigurationFragmentArgs.fromBundle(args).profileType
        )

        with(binding.selectProfileFragmentHeadline) {
            title.text = getString(R.string.profile_widgets_header_name_locations, getString(profileType.profileName))
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.reportScreenView(profileType)
        }

        binding.btnSaveProfile.setOnClickListener {
            // Pops back to the profile tab's start destination and keeps that destination on the
            // stack because inclusive is false.
            findNavController().popBackStack(NavigationTab.PROFILE.startDestinationId, false)
        }
    }

    override suspend fun getItems(): List<ProfileConfigurationAdapterItem> {
        return viewModel.getAllLocations(profileType)
    }

    override fun configureAdapter(adapter: ProfileConfigurationAdapter) {
        adapter.doOnStopDrag {
            // The order is saved when every drag ends, so the save button only navigates and
            // stores nothing itself.
            viewModel.saveLocationsForProfile(adapter.items, profileType)
            if (viewModel.shouldShowSaveButton(adapter.items)) {
                binding.btnSaveProfile.visibility = View.VISIBLE
            } else {
                binding.btnSaveProfile.visibility = View.GONE
            }
        }
    }
}
