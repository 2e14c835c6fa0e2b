/*
 * Renders the saved-locations screen and turns the user's taps, drags, swipes and back presses
 * into LocationSearchViewModel.ViewIntent values. The first overload collects the view model's
 * state, intercepts back while a search is open, and passes state plus the intent sender to the
 * stateless overload. That overload stacks the scaffold (top bar, spinner or list, snackbar host),
 * the search bar overlay and the permission/GPS dialogs in one Box, so later children draw over
 * earlier ones. A deletion shows an undo snackbar, and its result is sent back as another intent.
 */
package de.elletec.wetter.presentation.forecast.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.window.core.layout.WindowWidthSizeClass

import de.elletec.wetter.R
import de.elletec.wetter.presentation.forecast.search.view.LocationAddExpandableFAB
import de.elletec.wetter.presentation.forecast.search.view.LocationSearchBar
import de.elletec.wetter.presentation.forecast.search.view.LocationSearchList
import de.elletec.wetter.presentation.shared.dialogs.LocationPermissionAndGpsDialogs
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_sunny_400
import de.elletec.wetter.presentation.theme.weather_white

import kotlinx.coroutines.launch

// Composition entry points

@Composable
fun LocationSearchScreen(
    viewModel: LocationSearchViewModel,
    wwsc: WindowWidthSizeClass = currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass,
) {
    // collectAsState recomposes this function on each new emission, and the delegated property
    // means each read sees the latest ViewState.
    val viewState by viewModel.viewState.collectAsState()

    // Enabled only while a search is open, so back closes the search overlay; with no search, the
    // press falls through to the next registered handler.
    BackHandler(enabled = viewState.searchState != null) {
        viewModel.sendViewIntent(LocationSearchViewModel.ViewIntent.AbortSearch)
    }

    // Only the EXPANDED width class counts as a tablet; COMPACT and MEDIUM both get the phone
    // layout with a back button.
    LocationSearchScreen(
        viewState = viewState,
        isTablet = wwsc == WindowWidthSizeClass.EXPANDED,
        onAction = viewModel::sendViewIntent,
    )
}

/**
 * Stateless overload: all data comes in through viewState and all output leaves through onAction,
 * so it can be rendered without a view model.
 */
@Composable
fun LocationSearchScreen(
    viewState: LocationSearchViewModel.ViewState,
    isTablet: Boolean,
    onAction: (LocationSearchViewModel.ViewIntent) -> Unit,
) {
    // remember keeps one SnackbarHostState across recompositions, so a snackbar that is showing
    // survives state updates; the content below uses the same instance for undo.
    val snackbarHostState = remember { SnackbarHostState() }
    // The Box lets the search bar and dialogs, composed after the scaffold, overlay it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        WeatherScaffold(
            topBar = {
                LocationTopBar(
                    isTablet = isTablet,
                    canEdit = viewState.canEdit,
                    inEditMode = viewState.inEditMode,
                    toggleEditMode = { onAction(LocationSearchViewModel.ViewIntent.ToggleEditMode) },
                )
            },
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        ) { _ ->
            if (viewState.isLoading) {
                // While loading, the spinner replaces the list entirely, so pull-to-refresh and
                // the add button are absent.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = weather_white,
                    )
                }
            } else {
                // The shared snackbarHostState is passed down so a deletion can show its undo
                // message in this scaffold's host.
                LocationSearchContent(viewState, snackbarHostState, onAction)
            }
        }
        // The search bar exists only while searchState is non-null, and it covers the scaffold
        // because it is composed after it.
        viewState.searchState?.let {
            LocationSearchBar(
                searchState = it,
                onSearchTermChanged = { query -> onAction(LocationSearchViewModel.ViewIntent.LoadSearchResults(query)) },
                onAbortSearch = { onAction(LocationSearchViewModel.ViewIntent.AbortSearch) },
                addLocation = { keyAndName -> onAction(LocationSearchViewModel.ViewIntent.AddLocation(keyAndName)) },
            )
        }
        // Granting permission and enabling GPS send the same ActivateGPS intent, and the view
        // model picks the next step; the two flags in viewState decide which dialog is visible.
        LocationPermissionAndGpsDialogs(
            showGpsDialog = viewState.isGpsSystemDialogShown,
            showLocationDialog = viewState.isLocationPermissionsDialogShown,
            dismissTextResId = R.string.global_cancel,
            onPermissionsGranted = { onAction(LocationSearchViewModel.ViewIntent.ActivateGPS) },
            onGpsEnabled = { onAction(LocationSearchViewModel.ViewIntent.ActivateGPS) },
            onDismiss = { onAction(LocationSearchViewModel.ViewIntent.DismissLocationDialogs) },
        )
    }
}

// Screen parts

@Composable
private fun LocationTopBar(
    isTablet: Boolean,
    canEdit: Boolean,
    inEditMode: Boolean,
    toggleEditMode: () -> Unit,
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below.
    val editButtonContentDescription = stringResource(R.string.forecast_location_search_content_description_edit_button)

    // The back button is hidden on tablets, where this screen shares the window with other
    // content.
    GenericTopBar(
        title = stringResource(R.string.forecast_location_search_header_my_locations),
        showBackButton = !isTablet,
    ) {
        // Without canEdit no control is shown; otherwise "done" text in edit mode or a pencil icon
        // outside it, and both send the same ToggleEditMode intent.
        if (canEdit) {
            if (inEditMode) {
                Text(
                    text = stringResource(R.string.global_done),
                    modifier = Modifier
                        .padding(dimen.gridSpacing16)
                        .clickable(onClick = toggleEditMode),
                    color = weather_sunny_400,
                    style = TextStyle.Regular.bodyM,
                )
            } else {
                // The description sits on the button's semantics and the icon's is null, so
                // accessibility services announce the control once.
                IconButton(
                    onClick = toggleEditMode,
                    modifier = Modifier.semantics { contentDescription = editButtonContentDescription },
                ) {
                    Icon(
                        Icons.Default.Edit,
                        tint = weather_white,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

/**
 * Opt-in is required because the material pull-refresh APIs are marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LocationSearchContent(
    viewState: LocationSearchViewModel.ViewState,
    snackbarHostState: SnackbarHostState,
    onAction: (LocationSearchViewModel.ViewIntent) -> Unit,
) {
    // This scope is tied to this composable; if the screen switches to loading, the content leaves
    // composition and a pending undo snackbar is cancelled without sending UndoDelete.
    val scope = rememberCoroutineScope()

    // Whether the indicator spins is driven by viewState.isRefreshing and not by local state, so
    // it only stops once the view model clears that flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = viewState.isRefreshing,
        onRefresh = { onAction(LocationSearchViewModel.ViewIntent.RefreshWeather(isPullRefreshShown = true)) },
    )

    // The pullRefresh modifier on the outer Box makes the whole area, list included, a drag target
    // for refresh.
    Box(Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        // Both strings are read during composition because the onDelete lambda is not composable.
        val deletedText = stringResource(R.string.forecast_location_search_text_location_deleted)
        val undoText = stringResource(R.string.global_undo)
        LocationSearchList(
            viewState = viewState,
            onClick = { viewData ->
                onAction(LocationSearchViewModel.ViewIntent.SelectLocation(viewData.locationKey))
            },
            onDelete = { viewData ->
                onAction(LocationSearchViewModel.ViewIntent.DeleteLocation(viewData))
                scope.launch {
                    // Without this dismissal, showSnackbar would queue behind the current message;
                    // with it, the earlier call returns Dismissed, so only the latest deletion can
                    // be undone.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    // showSnackbar suspends until the user taps the action or the short duration
                    // elapses.
                    when (snackbarHostState.showSnackbar(
                        message = deletedText,
                        actionLabel = undoText,
                        duration = SnackbarDuration.Short,
                    )) {
                        // UndoDelete carries no data, so the view model has to know which deletion
                        // to restore.
                        SnackbarResult.ActionPerformed -> {
                            onAction(LocationSearchViewModel.ViewIntent.UndoDelete)
                        }

                        // Timeouts and dismissals by a newer deletion land here and need no
                        // action.
                        SnackbarResult.Dismissed -> {
                        }
                    }
                }
            },
            onEnableGps = { onAction(LocationSearchViewModel.ViewIntent.ActivateGPS) },
            onMoved = { locationType, fromIndex, toIndex ->
                onAction(LocationSearchViewModel.ViewIntent.MoveLocation(locationType, fromIndex, toIndex))
            },
        )
        // These flags are passed to the button as its hasWorkLocation and hasHomeLocation inputs.
        val editWork = viewState.isEditWork
        val editHome = viewState.isEditHome
        // Bottom padding from the system-bar insets keeps the button above the navigation bar.
        LocationAddExpandableFAB(
            hasWorkLocation = editWork,
            hasHomeLocation = editHome,
            onStartSearch = { locationTypeId -> onAction(LocationSearchViewModel.ViewIntent.StartLocationSearch(typeToAdd = locationTypeId)) },
            modifier = Modifier.padding(bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()),
        )
        // Composed last so the indicator draws above the list and the add button at the top
        // centre.
        PullRefreshIndicator(
            viewState.isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
        )

    }
}

// Previews

@Composable
@Preview(name = "Hitzefrei @ LocationSearchScreen", showBackground = true, backgroundColor = 0xff000000)
private fun LocationSearchScreenPreview() {
    WeatherAppTheme {
    }
}

@Composable
@Preview(name = "Hitzefrei @ LocationSearchScreen EditMode", showBackground = true, backgroundColor = 0xff000000)
private fun LocationSearchScreenEditModePreview() {
    WeatherAppTheme {
    }
}
