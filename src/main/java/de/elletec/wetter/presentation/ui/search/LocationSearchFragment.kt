/*
 * Shows the saved locations list with a search view for adding or editing fixed locations, and
 * runs the flow for switching to GPS-based location. User actions become ViewIntent objects sent
 * to LocationSearchViewModel; while the fragment is resumed, it collects the view model's state to
 * render the list, FABs, search view and edit mode, and its one-off events to show an undo
 * snackbar or navigate. The GPS path goes from a permission check to either a rationale dialog or
 * a permission request, then to a GPS check, and then either navigates to the locations pager or
 * asks the system to turn location on. Injection in onCreate must come before the first viewModel
 * access, because the factory is a lateinit field. Returning from system settings restarts
 * HomeActivity only once permission is granted and GPS is on.
 */
package de.elletec.wetter.presentation.ui.search

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.snackbar.Snackbar
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.SearchAdapterListItem
import de.elletec.wetter.databinding.FragmentLocationSearchBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.activities.results.RunSettingsContract
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.AddInProgressState
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewEvent
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewEvent.ChangeLocationFromDB
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewIntent
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewIntent.AbortAdd
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewIntent.AddSearchedLocationData
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewIntent.LoadSearchLocation
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewIntent.StartAddNewFixedLocation
import de.elletec.wetter.presentation.ui.search.LocationSearchViewModel.ViewIntent.StartEditSpecialLocation
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.getStatusBarHeight
import de.elletec.wetter.presentation.utils.shouldShowLocationPermissionRationaleDialog
import de.elletec.wetter.presentation.utils.updateMargins

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import timber.log.Timber

class LocationSearchFragment : Fragment() {

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    /**
     * Kept so the client can be disconnected when showGpsSystemDialog builds a new one and in
     * onDestroy; null when no client exists.
     */
    private var googleClient: GoogleApiClient? = null

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var viewModelFactory: LocationSearchViewModel.Factory

    /**
     * The creation extras carry the activateGps navigation argument, which is false when the
     * fragment has no arguments. factoryProducer reads the lateinit viewModelFactory, so the first
     * access must happen after injection in onCreate or it throws
     * UninitializedPropertyAccessException.
     */
    val viewModel: LocationSearchViewModel by viewModels(
        extrasProducer = {
            LocationSearchViewModel.Factory.getCreationExtras(
                arguments?.let { LocationSearchFragmentArgs.fromBundle(it) }?.activateGps ?: false
            )
        },
        factoryProducer = { viewModelFactory }
    )

    /**
     * The six callbacks are passed by position: GPS button, item click, edit, remove, move and
     * drop. The adapter is a fragment field, so it outlives a destroyed view and is reattached to
     * each new RecyclerView.
     */
    private val locationListAdapter = LocationListAdapter(
        ::handleGpsBtnClickListener,
        ::handleLocationItemClickListener,
        ::handleEditLocationItem,
        ::handleRemoveLocationItem,
        ::handleMoveItemListener,
        ::handleItemDropped
    )
    /**
     * Shares the list adapter; updateEditMode turns its long-press dragging on and off.
     */
    private val itemTouchCallback = LocationsItemTouchHelperCallback(locationListAdapter)
    private var searchAdapter = SearchAdapter()
    private val binding: FragmentLocationSearchBinding by viewBinding(
        FragmentLocationSearchBinding::bind
    )

    /**
     * A grant of any one permission counts as success. For example, fine denied and coarse granted
     * still proceeds. On success the denied-dialog flag is cleared, and the fragment either
     * navigates (GPS on) or asks for GPS. On denial, the settings dialog appears only when the
     * system would not show a rationale and the stored flag is still set.
     */
    private val requestLocationPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.any { isPermissionGranted -> isPermissionGranted }) {
                preferencesHelper.setShouldShowLocationPermissionDeniedDialog(false)
                if (deviceStateHelper.isGPSOn()) {
                    findNavController().navigate(
                        LocationSearchFragmentDirections.actionPopUpToLocationsViewpager()
                    )
                } else {
                    showGpsSystemDialog()
                }
            } else {
                if (!shouldShowLocationPermissionRationaleDialog(this) && preferencesHelper.getShouldShowLocationPermissionDeniedDialog()) {
                    showChangePermissionSettingsDialog()
                }
            }
        }

    /**
     * Only RESULT_OK from the location-settings resolution navigates to the pager; a cancel leaves
     * the user on this screen.
     */
    private val resolveResult =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                findNavController().navigate(
                    LocationSearchFragmentDirections.actionPopUpToLocationsViewpager()
                )
            }
        }

    /**
     * When the user comes back from system settings, HomeActivity is restarted with CLEAR_TOP only
     * if permission is held and GPS is on; otherwise nothing happens.
     */
    private val openSettingsResult =
        registerForActivityResult(RunSettingsContract()) {
            when {
                !permissionsHelper.hasLocationPermission() -> {} // back from system settings case when permission was not granted
                !deviceStateHelper.isGPSOn() -> {} // back from system settings case when gps is still OFF
                else -> {
                    val intent = Intent(requireActivity(), HomeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    startActivity(intent)
                }
            }
        }

    /**
     * Created disabled, so back presses pass to other callbacks until it is enabled. It is also
     * handed to the search view in onViewCreated.
     */
    private val searchViewBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding.searchView.closeSearch(true)
        }
    }
    /**
     * Notifies the view model, then disables itself before dispatching back again. Without the
     * disable, the re-dispatch would land in this same callback instead of the next one or the
     * default back handling.
     */
    private val onBackFromFragmentCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.sendViewIntent(ViewIntent.OnNavigateUp)
            isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    // ======================================== Lifecycle methods ============================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_location_search, container, false)
    }

    /**
     * Dependencies are injected from HomeActivity's component here, before onViewCreated first
     * touches viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as HomeActivity?)?.activityComponent()?.inject(this)
        arguments?.let { LocationSearchFragmentArgs.fromBundle(it) }
    }

    /**
     * The Google API client is disconnected and released before the fragment is destroyed.
     */
    override fun onDestroy() {
        googleClient?.disconnect()
        googleClient = null
        super.onDestroy()
    }

    private fun initToolbar() {
        binding.locationSearchToolbar.apply {
            navigationIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)
            setNavigationOnClickListener {
                // The toolbar arrow goes through the back dispatcher, so it runs the same
                // callbacks as the system back button.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.locationsEdit.setOnClickListener {
            // The view model owns edit mode; the button only requests a toggle, and updateEditMode
            // renders the result.
            viewModel.sendViewIntent(ViewIntent.ToggleEditMode)
        }
    }

    private fun initializeLocationListRecyclerView() {
        binding.locationList.layoutManager = LinearLayoutManager(activity)
        binding.locationList.adapter = locationListAdapter
        // The helper uses itemTouchCallback, whose drag support follows edit mode.
        val touchHelper = ItemTouchHelper(itemTouchCallback)
        touchHelper.attachToRecyclerView(binding.locationList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeLocationListRecyclerView()

        binding.swipeRefreshLocationSearch.setOnRefreshListener {
            viewModel.sendViewIntent(ViewIntent.SwipeRefresh)
        }

        binding.searchView.apply {
            setStyle(0)
            setTheme(0)
            setAdapter(searchAdapter)
            // The query is lowercased with the default locale before it is sent, so the view model
            // receives case-normalised text.
            setOnQueryTextListener { text ->
                viewModel.sendViewIntent(LoadSearchLocation(text.lowercase(Locale.getDefault())))
            }
            // Aborting the search also ends the add or edit flow in the view model.
            setOnSearchAbortedListener {
                viewModel.sendViewIntent(AbortAdd)
            }
            setOnBackPressedCallback(searchViewBackPressedCallback)
        }
        // Picking a suggestion sends it to the view model, which continues the add flow.
        searchAdapter.setOnItemSelected { suggestion ->
            viewModel.sendViewIntent(AddSearchedLocationData(suggestion))
        }

        initFabs()
        initToolbar()
        updateAllInsets()

        // Registration order matters: the dispatcher tries the most recently added enabled
        // callback first, so the search view's callback, added next, takes precedence over this
        // one while it is enabled.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackFromFragmentCallback,
        )
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            searchViewBackPressedCallback,
        )

        // The block runs under the RESUMED state, so the weather refresh and both collectors are
        // tied to the resumed lifecycle and started as child coroutines.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.sendViewIntent(ViewIntent.RefreshWeather)

            launch {
                viewModel.reportScreenView()
            }

            launch {
                // collectLatest cancels unfinished rendering when a newer state arrives. Every
                // field is rendered from each state, so no earlier state is needed.
                viewModel.viewState.collectLatest { state ->
                    showLocationList(state.locations)
                    binding.swipeRefreshLocationSearch.isRefreshing = state.showSwipeRefresh
                    updateSearchView(state.addInProgressState)
                    updateFabs(state.canAddHome, state.canAddWork)
                    updateEditMode(state.inEditMode)
                }
            }

            launch {
                // Plain collect handles every event in order, so no undo offer or navigation is
                // dropped.
                viewModel.viewEvents.collect { event ->
                    when (event) {
                        is ViewEvent.OfferUndoDelete -> {
                            showUndoDeleteSnackbar()
                        }
                        is ChangeLocationFromDB -> {
                            changeLocationFromDB(event.locationKey)
                        }
                    }
                }
            }
        }
    }

    /**
     * Insets are applied only when a status bar height is reported; a height of 0 leaves the
     * margins unchanged.
     */
    private fun updateAllInsets() {
        binding.locationSearchToolbar.doOnApplyWindowInsets { _, insets, _, _ ->
            if (insets.getStatusBarHeight() != 0) {
                binding.locationSearchToolbar.updateMargins(
                    top = insets.getStatusBarHeight()
                )
            }
        }

        // The search view keeps its own top margin and adds the status bar height to it. For
        // example, 24 px of status bar plus an 8 px margin gives 32 px.
        binding.searchView.doOnApplyWindowInsets { _, insets, _, margins ->
            if (insets.getStatusBarHeight() != 0) {
                binding.searchView.updateMargins(
                    top = insets.getStatusBarHeight() + margins.top
                )
            }
        }
    }

    private fun initFabs() {
        binding.expandableFab.setSuccessiveFabOptionMarginPx(resources.getDimension(R.dimen.fab_option_margin))
        binding.expandableFab.setFirstFabOptionMarginPx(resources.getDimension(R.dimen.fab_option_margin))
        val openSansSemibold =
            requireContext().let { context -> ResourcesCompat.getFont(context, R.font.opensans_semibold) }
        binding.fabSearchFavoriteLocation.label.setLabelFont(openSansSemibold)
        binding.fabSearchHomeLocation.label.setLabelFont(openSansSemibold)
        binding.fabSearchWorkLocation.label.setLabelFont(openSansSemibold)
        // The favorite FAB always starts a new add; the home and work FAB listeners are set in
        // updateFabs because they depend on state.
        binding.fabSearchFavoriteLocation.setOnClickListener {
            viewModel.sendViewIntent(StartAddNewFixedLocation(LocationType.Fixed.Favorite))
        }
    }

    /**
     * Called for every state emission. When a flag is true, the label reads "add" and the click
     * starts an add; when false, the label reads "edit" and the click starts
     * StartEditSpecialLocation. The click listeners are replaced each time, so they capture the
     * latest flags.
     */
    internal fun updateFabs(showAdd: Boolean, showAddWork: Boolean) {

        binding.fabSearchHomeLocation.label.setLabelText(
            if (showAdd) {
                getString(R.string.text_btn_add_home_location)
            } else {
                getString(R.string.text_btn_edit_home_location)
            }
        )
        binding.fabSearchWorkLocation.label.setLabelText(
            if (showAddWork) {
                getString(R.string.text_btn_add_work_location)
            } else {
                getString(R.string.text_btn_edit_work_location)
            }
        )

        binding.fabSearchHomeLocation.setOnClickListener {
            val type = LocationType.Fixed.Home
            val message =
                if (showAdd) StartAddNewFixedLocation(type) else StartEditSpecialLocation(type)
            viewModel.sendViewIntent(message)
        }
        binding.fabSearchWorkLocation.setOnClickListener {
            val type = LocationType.Fixed.Work
            val message =
                if (showAddWork) StartAddNewFixedLocation(type) else StartEditSpecialLocation(type)
            viewModel.sendViewIntent(message)
        }
    }

    /**
     * A null state means no add is in progress, and the search view is closed. Otherwise the hint
     * is chosen by target type: favorite uses the edit hint, while home and work share the
     * detailed hint. The when must cover every Fixed type to compile.
     */
    internal fun updateSearchView(searchState: AddInProgressState?) {
        if (searchState == null) {
            binding.searchView.closeSearch(false)
        } else {
            binding.searchView.apply {
                setHint(
                    when (searchState.forType) {
                        LocationType.Fixed.Favorite -> R.string.edit_hint_search
                        LocationType.Fixed.Home -> R.string.hint_detailed_search
                        LocationType.Fixed.Work -> R.string.hint_detailed_search
                    }
                )
                showSearch(true)
            }

            // Suggestions are shown only in the completion callback, after the adapter holds the
            // new list.
            searchAdapter.updateSuggestions(searchState.suggestions) {
                binding.searchView.showSuggestions()
            }
        }
    }

    /**
     * Navigates to the pager with the key's database value, so the pager can open that location.
     */
    internal fun changeLocationFromDB(locationKey: LocationKey) {
        val action = LocationSearchFragmentDirections.actionPopUpToLocationsViewpager(
            locationKey.dbValue
        )
        findNavController().navigate(action)
    }

    internal fun showLocationList(searchAdapterList: List<SearchAdapterListItem>) {
        locationListAdapter.submitList(searchAdapterList)
    }

    /**
     * The snackbar is anchored to the expandable FAB so it sits above it. Its undo action asks the
     * view model to restore the deleted location.
     */
    internal fun showUndoDeleteSnackbar() {
        Snackbar.make(
            binding.fabContainer,
            R.string.location_deleted,
            Snackbar.LENGTH_LONG
        ).setAction(R.string.undo) {
            viewModel.sendViewIntent(ViewIntent.RequestUndoDelete)
        }.setAnchorView(binding.expandableFab).show()
    }

    /**
     * Keeps the adapter's edit mode, drag support and button label in step: the label reads "done"
     * while editing and "edit" otherwise.
     */
    internal fun updateEditMode(inEditMode: Boolean) {
        locationListAdapter.setIsEditMode(inEditMode)
        itemTouchCallback.setLongPressDragEnabled(inEditMode)
        binding.locationsEdit.text = if (inEditMode) {
            getString(R.string.menu_action_done)
        } else {
            getString(R.string.menu_action_edit)
        }
    }

    private fun requestPermissions() {
        // Background location is requested only on API level 29 exactly; every other level asks
        // for fine and coarse only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            requestLocationPermission.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            )
        } else {
            requestLocationPermission.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * The exit button only dismisses the dialog; the settings button opens system settings through
     * openSettingsResult. Nothing is shown when the fragment has no activity.
     */
    private fun showLocationPermissionRationaleDialog() {
        activity?.let { activity ->
            AlertDialog.Builder(activity, R.style.WeatherDialogTheme).apply {
                setMessage(getString(R.string.location_permissions_denied_message))
                setNegativeButton(getString(R.string.permission_dialog_exit)) { _, _ ->

                }
                setPositiveButton(getString(R.string.permission_dialog_settings)) { _, _ ->
                    openSettingsResult.launch(Unit)
                }
                show()
            }
        }
    }

    private fun showGpsSystemDialog() {
        activity?.let { activity ->
            googleClient?.disconnect()
            googleClient = GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {
                    }

                    override fun onConnectionSuspended(i: Int) {
                        // After a suspension, the client reconnects through the current field
                        // value.
                        googleClient?.connect()
                    }
                })
                .addOnConnectionFailedListener { connectionResult -> Timber.e("Location error " + connectionResult.errorCode) }.build()
            googleClient?.connect()

            // A high-accuracy request with setAlwaysShow(true) asks the settings check to require
            // high-accuracy location.
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

            builder.setAlwaysShow(true)

            val result =
                LocationServices.getSettingsClient(activity)
                    .checkLocationSettings(builder.build())
            // Only failures are acted on. A resolvable failure launches the system dialog through
            // resolveResult, whose OK result navigates.
            result.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    try {
                        resolveResult.launch(
                            IntentSenderRequest.Builder(e.resolution).build()
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }

    /**
     * Reports the click, then either navigates or asks for GPS when permission is held. Without
     * permission, it shows the rationale dialog when the system says one is due, and requests
     * permissions otherwise.
     */
    internal fun handleGpsBtnClickListener() {
        viewModel.reportGPSEnabledInListClicked()
        if (permissionsHelper.hasLocationPermission()) {
            // user has selected gps icon
            if (deviceStateHelper.isGPSOn()) {
                findNavController().navigate(
                    LocationSearchFragmentDirections.actionPopUpToLocationsViewpager()
                )
            } else {
                showGpsSystemDialog()
            }
        } else {
            if (shouldShowLocationPermissionRationaleDialog(this)) {
                showLocationPermissionRationaleDialog()
            } else {
                requestPermissions()
            }
        }
    }

    /**
     * This and the following handlers are the adapter callbacks; each forwards the user's action
     * to the view model as a matching ViewIntent.
     */
    internal fun handleLocationItemClickListener(locationKey: LocationKey) {
        viewModel.sendViewIntent(ViewIntent.ChangeLocation(locationKey))
    }

    internal fun handleEditLocationItem(locationType: LocationType.Editable) {
        viewModel.sendViewIntent(ViewIntent.StartEditSpecialLocation(locationType))
    }

    internal fun handleMoveItemListener(fromPosition: Int, toPosition: Int) {
        viewModel.sendViewIntent(ViewIntent.HandleItemMoved(fromPosition, toPosition))
    }

    internal fun handleRemoveLocationItem(searchAdapterListItem: SearchAdapterListItem.Location) {
        viewModel.sendViewIntent(ViewIntent.HandleItemRemoved(searchAdapterListItem))
    }

    internal fun handleItemDropped(searchAdapterListItem: SearchAdapterListItem.Location) {
        viewModel.sendViewIntent(ViewIntent.OnItemDropped(searchAdapterListItem))
    }

    /**
     * Reached from the permission result when permission is denied and no rationale will be shown.
     * OK just dismisses the dialog, and the settings button goes through openSettingsResult, which
     * checks permission and GPS again on return.
     */
    private fun showChangePermissionSettingsDialog() {
        AlertDialog.Builder(requireContext(), R.style.WeatherDialogTheme).apply {
            setMessage(getString(R.string.location_permissions_denied_message))
            setNegativeButton(getString(R.string.ok)) { _, _ ->
            }
            setPositiveButton(
                getString(R.string.permission_dialog_settings)
            ) { _, _ ->
                openSettingsResult.launch(Unit)
            }
            show()
        }
    }
}
