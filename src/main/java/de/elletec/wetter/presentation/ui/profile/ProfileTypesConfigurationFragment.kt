/*
 * Shows the profile types as a reorderable list, reusing the base profile configuration screen
 * with a widgets title and no save button. The view model supplies the rows through getItems, and
 * the list order is saved whenever a drag ends. The screen opens the location configuration for a
 * type in two cases: the view model emits a newly added type, or the adapter requests it for a
 * row. Dependency injection in onCreate must happen before viewModel is first read, because the
 * factory is lateinit.
 */
package de.elletec.wetter.presentation.ui.profile

import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapter
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileConfigurationAdapterItem
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileTypesConfigurationViewModel
import de.elletec.wetter.presentation.utils.addRepeatingJob

import javax.inject.Inject

import kotlinx.coroutines.flow.filterNotNull

class ProfileTypesConfigurationFragment : ProfileConfigurationFragment() {

    @Inject
    lateinit var viewModelFactory: ProfileTypesConfigurationViewModel.Factory

    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then;
     * reading it earlier throws because the factory is lateinit.
     */
    val viewModel: ProfileTypesConfigurationViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection is skipped while no activity is attached.
        activity?.let {
            (activity as HomeActivity).activityComponent().inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = getString(R.string.widgets)
        // Saving is not done through a button here, because the order is stored each time a drag
        // ends.
        binding.btnSaveProfile.isGone = true

        // The job restarts on every return to RESUMED, so the GA4 view is reported each time;
        // DaltaLix below fires once per view creation.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.reportGa4ScreenView()
        }
        viewModel.reportDaltaLixScreenView()

        // Opens the location configuration for each newly added profile type
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // filterNotNull drops null emissions, so only an actual added type triggers
            // navigation.
            viewModel.addedType.filterNotNull().collect {
                findNavController().navigate(
                    ProfileTypesConfigurationFragmentDirections.actionConfigureProfileTypesToConfigureProfileLocations(
                        profileType = it.name
                    )
                )
            }
        }
    }

    override suspend fun getItems(): List<ProfileConfigurationAdapterItem> {
        return viewModel.getAllProfileItems()
    }

    override fun configureAdapter(
        adapter: ProfileConfigurationAdapter
    ) {
        // The type's name is passed as the string navigation argument.
        adapter.setOnLocationConfigForTypeRequested {
            findNavController().navigate(
                ProfileTypesConfigurationFragmentDirections.actionConfigureProfileTypesToConfigureProfileLocations(
                    profileType = it.name
                )
            )
        }
        adapter.doOnStopDrag {
            // After every drag, the full current order is read from the adapter and stored.
            viewModel.saveProfileItems(adapter.getItems())
        }
    }
}
