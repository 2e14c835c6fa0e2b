/*
 * Shows the profile screen: a list of profile widget slots from ProfileViewModel, or an
 * empty-state prompt when that list is empty. Fields are injected in onCreate from the hosting
 * HomeActivity's component, before onViewCreated reads them. onViewCreated sets the toolbar,
 * starts screen-view reporting, may show an interstitial, builds the list and wires
 * pull-to-refresh. Each new list sets the visibilities, goes to the adapter, and then replaces the
 * scroll listener that reports the last visible position to the view model for ad-view tracking.
 */
package de.elletec.wetter.presentation.profile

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
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.HomeActivityViewModel
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.ads.adHelper
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.doOnApplyWindowInsets
import de.elletec.wetter.presentation.util.extensions.getStatusBarHeight
import de.elletec.wetter.presentation.util.extensions.updateMargins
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
    lateinit var adFreeUtils: AdFreeUtils

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    private val viewModel: ProfileViewModel by viewModels { viewModelFactory }

    private val homeActivityViewModel: HomeActivityViewModel by activityViewModels { homeViewModelFactory }

    private val adHelper: AdHelper by adHelper()

    private val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? HomeActivity)?.activityComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.profileToolbar.apply {
            title.text = getString(R.string.global_profile)
        }
        // The reporting job is tied to the view lifecycle at RESUMED, not the fragment lifecycle.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.reportScreenView()
        }

        if (!adFreeUtils.isAppAdFree()) {
            // Ad-free users never reach this call. The second argument is true only when the home
            // view model holds a widget click action.
            adHelper.showInterstitial(AdHelperImpl.AdUnitType.ADUNIT_PROFILE, homeActivityViewModel.widgetClickAction != null)
        }
        initRecyclerView()
        updateAllInsets()
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = true
            viewModel.refreshData()
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun updateAllInsets() {
        binding.profileToolbar.toolbar.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            if (windowInsets.getStatusBarHeight() != 0) {
                binding.profileToolbar.toolbar.updateMargins(
                    top = windowInsets.getStatusBarHeight()
                )
            }
        }
    }

    private fun initRecyclerView() {
        binding.profilesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.profilesRecyclerView.adapter = ProfileWidgetsAdapter(
            lifecycle = viewLifecycleOwner.lifecycle,
            adHelper = adHelper,
            onEditProfileWidgetsClick = {
                findNavController().navigateSafely(
                    ProfileFragmentDirections.actionProfilesToProfilesTypesConfiguration()
                )
            },
            onAddLocationClick = {
                findNavController().navigateSafely(
                    ProfileFragmentDirections.actionProfilesToProfileLocationsConfiguration(
                    profileType = it.name
                ))
            },
            onLoadProfile = { profileType, locationKey ->
                viewModel.requestProfileData(profileType, locationKey)
            })
            .apply {
                // Scroll position is restored only once the adapter has items, so a restore is not
                // lost on the empty adapter that exists before the first list arrives.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // filterNotNull skips null values until a list exists. collectLatest drops work on
                // an older list when a newer one arrives. repeatOnLifecycle stops collecting below
                // RESUMED and starts again on resume.
                viewModel.profileWidgets.filterNotNull().collectLatest { items ->
                    changeVisibilities(items)
                    // forward latest data to our adapter
                    (binding.profilesRecyclerView.adapter as ProfileWidgetsAdapter).submitList(items)
                    // Runs after submitList, so the scroll listener is re-registered once per
                    // emitted list.
                    reportAdViews()
                }
            }
        }
    }

    private fun changeVisibilities(items: List<ProfileListSlot>) {
        if (items.isEmpty()) {
            binding.emptyGroup.visibility = View.VISIBLE
            // The listener is set again on every empty emission; this replaces the earlier
            // listener and does not stack.
            binding.btnAddFirstWidget.setOnClickListener {
                findNavController().navigateSafely(
                    ProfileFragmentDirections.actionProfilesToProfilesTypesConfiguration()
                )
            }
            binding.profilesRecyclerView.visibility = View.GONE
        } else {
            binding.emptyGroup.visibility = View.GONE
            binding.profilesRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Holds the listener added last, so reportAdViews can remove it before adding a new one and at
     * most one of them is registered.
     */
    private var adScrollListener: RecyclerView.OnScrollListener? = null

    private fun reportAdViews() {
        // The layout manager is read once when the listener is built. If it is not a
        // LinearLayoutManager, the listener reports nothing.
        val layoutManager = binding.profilesRecyclerView.layoutManager as? LinearLayoutManager

        adScrollListener?.let { binding.profilesRecyclerView.removeOnScrollListener(it) }
        binding.profilesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                layoutManager?.let {
                    // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
                    // item is visible, and that value is passed on unchanged. Each scroll callback
                    // reports, so scrolling while item 4 stays last reports 4 several times.
                    val position = it.findLastVisibleItemPosition()
                    viewModel.reportAdView(position)
                }
            }
        }.also { adScrollListener = it })
    }
}
