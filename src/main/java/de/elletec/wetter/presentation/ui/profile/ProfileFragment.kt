/*
 * Shows the profile screen: a list of profile widgets from ProfileViewModel, or an empty-state
 * group when there are none. onCreate injects the factories and utilities before onViewCreated
 * first reads the lazy view models. onViewCreated then tracks screen views and may show an
 * interstitial. It also builds the adapter and collects profileWidgets while resumed, which
 * toggles the empty state and submits each list. Add-profile and add-location clicks log an
 * analytics event, then navigate to the configuration screens.
 */
package de.elletec.wetter.presentation.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.databinding.FragmentProfileBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.profile.adapter.ProfileWidgetsAdapter
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileListSlot
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileViewModel
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.emsAdUtil
import de.elletec.wetter.presentation.utils.getStatusBarHeight
import de.elletec.wetter.presentation.utils.updateMargins
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ProfileFragment : Fragment(R.layout.fragment_profile) {

    @Inject
    lateinit var viewModelFactory: ProfileViewModel.Factory

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    @Inject
    lateinit var appAdFreeUtil: AppAdFreeUtil

    /**
     * The factory lambda runs on first access, so this must not be read before injection in
     * onCreate.
     */
    internal val viewModel: ProfileViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the hosting activity, so the widget click action read below is shared with
     * HomeActivity.
     */
    private val homeActivityViewModel: HomeActivityViewModel by activityViewModels { homeViewModelFactory }

    private val emsAdUtil: EmsAdUtil by emsAdUtil(this)

    internal val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)

    /**
     * If the activity is not a HomeActivity, nothing is injected, and the first use of any
     * lateinit field throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dagger for the ProfileFragment
        activity?.let { (it as? HomeActivity)?.activityComponent()?.inject(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenResumed runs this block once per view, suspending until the view lifecycle
        // first reaches RESUMED.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.trackScreenViewIvw()
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.trackScreenView()
        }

        // The interstitial is skipped when the screen was reached with a pending widget click
        // action or the app is ad-free; otherwise it is requested on every view creation.
        if (homeActivityViewModel.getWidgetClickAction() == null && !appAdFreeUtil.isAppAdFree()) {
            context?.let {
                emsAdUtil.showInterstitial( it, "orte" )
            }
        }

        initRecyclerView()

        updateAllInsets()
    }

    private fun updateAllInsets() {
        binding.profileTitleTextView.doOnApplyWindowInsets { _, insets, _, _ ->
            if (insets.getStatusBarHeight() != 0) {
                binding.profileTitleTextView.updateMargins(
                    top = insets.getStatusBarHeight()
                )
            }
        }
    }

    private fun initRecyclerView() {
        binding.profilesRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // onRequestData is a method reference, so the adapter asks the view model directly for
            // each profile's data.
            adapter = ProfileWidgetsAdapter(
                lifecycle = viewLifecycleOwner.lifecycle,
                analyticsReportUtil = analyticsReportUtil,
                emsAdUtil = emsAdUtil,
                onAddProfileClicked = {
                    analyticsReportUtil.profileAddedClick()
                    findNavController().navigate(ProfileFragmentDirections.actionProfilesToConfigureProfileTypes())
                },
                onAddLocationClicked = { profileType ->
                    analyticsReportUtil.profileAddedLocationClick()
                    findNavController().navigate(
                        ProfileFragmentDirections.actionProfilesToConfigureProfileLocations(profileType.name)
                    )
                },
                onRequestData = viewModel::requestProfileData
            ).apply {
                // The saved scroll position is only restored once the adapter holds items, so it
                // survives the first empty-to-filled submitList.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume and is cancelled on pause. collectLatest drops
            // the work for a list when a newer one arrives, and filterNotNull keeps a null state
            // from showing the empty group.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.profileWidgets
                    .filterNotNull()
                    .collectLatest {
                        // Visibility is updated before the new list is handed to the adapter.
                        changeVisibilities(it)
                        (binding.profilesRecyclerView.adapter as ProfileWidgetsAdapter).submitList(
                            it
                        )
                    }
            }
        }
    }

    internal fun changeVisibilities(items: List<ProfileListSlot>) {
        if (items.isEmpty()) {
            binding.emptyGroup.visibility = View.VISIBLE
            // The listener is set again on every empty emission, replacing the previous one, and
            // uses the same analytics and navigation as the add-profile row.
            binding.btnAddFirstWidget.setOnClickListener {
                analyticsReportUtil.profileAddedClick()
                findNavController().navigate(ProfileFragmentDirections.actionProfilesToConfigureProfileTypes())
            }
        } else {
            binding.emptyGroup.visibility = View.GONE
            binding.profilesRecyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
