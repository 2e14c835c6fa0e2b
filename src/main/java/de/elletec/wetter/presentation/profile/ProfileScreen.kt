/*
 * Renders the profile tab. A pull-to-refresh box wraps a UiState view. Once data has loaded, an
 * empty list shows an intro text with an add-widgets button. Otherwise a lazy list shows profile
 * location pagers, an edit button and ad slots. Caller callbacks pass straight through to the slot
 * composables. The only local state is the list scroll state and a saved flag that lets the peek
 * effect run once. Ad visibility is reported by watching the index of the last visible list item.
 */
package de.elletec.wetter.presentation.profile

import android.widget.LinearLayout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import de.elletec.wetter.R
import de.elletec.wetter.presentation.ads.Ad
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel
import de.elletec.wetter.presentation.profile.model.getListKey
import de.elletec.wetter.presentation.profile.view.ProfileLocationHorizontalPager
import de.elletec.wetter.presentation.shared.views.UiStateScreenView
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ProfileScreen(
    uiState: UiState<List<ProfileListSlotUiModel>>,
    isRefreshing: Boolean,
    refresh: () -> Unit,
    onWidgetButtonClicked: () -> Unit,
    onAddLocationClickListener: (ProfileType) -> Unit,
    createAdViewForContainer: (position: Int, container: LinearLayout) -> Unit,
    reportAdView: (position: Int) -> Unit,
) {
    // The pull-refresh state is built from the caller's isRefreshing flag. The indicator only
    // mirrors that flag, so the refresh callback must eventually lead the caller to pass false
    // again, or the spinner keeps showing.
    WeatherScaffold(
        topBar = { },
        content = { padding ->
            val state = rememberPullRefreshState(isRefreshing, { refresh() })
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(
                        state = state,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only the content lambda for loaded data is supplied here. An empty list is
                // routed to the intro screen instead of rendering an empty LazyColumn.
                UiStateScreenView(
                    uiState = uiState,
                    content = { data ->
                        if (data.isEmpty()) {
                            EmptyProfileScreen(
                                onWidgetButtonClicked = onWidgetButtonClicked,
                            )
                        } else {
                            ProfileWidgetContent(
                                list = data,
                                onAddLocationClickListener = onAddLocationClickListener,
                                onWidgetButtonClicked = onWidgetButtonClicked,
                                createAdViewForContainer = createAdViewForContainer,
                                reportAdView = reportAdView,
                            )
                        }
                    },
                )
                // Placed after the content inside the Box so it is drawn on top of the list,
                // centred at the top edge.
                PullRefreshIndicator(
                    refreshing = isRefreshing,
                    state = state,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        },
    )
}

@Suppress("LongParameterList")
@Composable
private fun ProfileWidgetContent(
    list: List<ProfileListSlotUiModel>,
    onAddLocationClickListener: (ProfileType) -> Unit,
    onWidgetButtonClicked: () -> Unit,
    createAdViewForContainer: (position: Int, container: LinearLayout) -> Unit,
    reportAdView: (position: Int) -> Unit,
) {
    // The LazyColumn and the effect below share this scroll state; the effect reads its layout
    // info to find the last visible item.
    val listState = rememberLazyListState()
    // The peek effect should only be displayed once
    var isPeekAlreadyShown by rememberSaveable { mutableStateOf(false) }

    // Keyed on listState, so the collector starts once and only restarts if the state instance
    // changes.
    LaunchedEffect(listState) {
        snapshotFlow {
            // snapshotFlow emits only when this value changes. For example, if scrolling yields
            // last indices 3, 3, 4, then reportAdView is called with 3 and then 4. The value is
            // the list index of whatever item is last visible, whether or not that item is an ad.
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        }
            .collect { lastItemIndex ->
                if (lastItemIndex != null) {
                    reportAdView(lastItemIndex)
                }
            }
    }

    LazyColumn(
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing32),
        contentPadding = PaddingValues(
            bottom = dimen.gridSpacing16,
        ),
    ) {
        // Each slot is keyed by getListKey, so items keep their identity across refreshes. The
        // keys must be unique within the list, because LazyColumn rejects duplicate keys.
        items(
            items = list,
            key = { it.getListKey() },
        ) { item ->
            when (item) {
                is ProfileListSlotUiModel.ProfileWidget -> {
                    // A pager peeks only if its model asks for it and no pager has set the shared
                    // flag yet. Because the flag is saved, a peek that has already run is not
                    // shown again after recreation. For example, with two widgets that both have
                    // isPeekShown set, both may peek until the first calls setPeekIsShown; after
                    // that, neither does.
                    val canShowPeekEffect = item.isPeekShown && !isPeekAlreadyShown
                    ProfileLocationHorizontalPager(
                        locations = item.locations,
                        profileType = item.type,
                        needToShowPeek = canShowPeekEffect,
                        setPeekIsShown = {
                            isPeekAlreadyShown = true
                        },
                        onAddLocationClickListener = onAddLocationClickListener,
                    )
                }

                is ProfileListSlotUiModel.EditProfilesButton -> {
                    // Passing false selects the edit-widgets label. The click goes to the same
                    // callback as the empty screen's add button.
                    ProfileWidgetButton(false, onWidgetButtonClicked)
                }

                is ProfileListSlotUiModel.ProfileAd -> {
                    // The ad receives the slot's own adPosition. This differs from the list index
                    // that reportAdView receives.
                    Ad(
                        item.adPosition,
                        createAdViewForContainer,
                    )
                }
            }
        }
    }
}

/**
 * Shown when the loaded list is empty. The intro text and the add-widgets button are spaced by the
 * same 32 grid step.
 */
@Composable
private fun EmptyProfileScreen(onWidgetButtonClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimen.gridSpacing16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(dimen.gridSpacing32))
        Text(
            text = stringResource(R.string.profile_text_intro),
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = TextStyle.Medium.bodyL,
        )
        Spacer(modifier = Modifier.height(dimen.gridSpacing32))
        // Passing true selects the add-widgets label.
        ProfileWidgetButton(true, onWidgetButtonClicked)
    }
}

/**
 * The flag only changes the label; both variants call the same onClick and wrap their width to the
 * text.
 */
@Composable
private fun ProfileWidgetButton(isAddButton: Boolean, onClick: () -> Unit) {
    WeatherButton(
        text = stringResource(
            id = if (isAddButton) {
                R.string.profile_widgets_button_add_widgets
            } else {
                R.string.profile_widgets_button_edit_widgets
            },
        ),
        onClick = onClick,
        modifier = Modifier.wrapContentWidth(),
    )
}

@PlayPreview
@Composable
private fun ProfileWidgetContentPreview() {
    WeatherAppTheme {
    }
}

@PlayPreview
@Composable
private fun EmptyProfileScreenPreview() {
    WeatherAppTheme {
        // Previews the empty state with a no-op click handler inside the app theme.
        EmptyProfileScreen(onWidgetButtonClicked = { })
    }
}
