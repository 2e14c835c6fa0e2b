/*
 * Renders the "More" menu as a title bar over a list of tappable rows. The view-model-bound
 * overload collects `ViewState` and passes it, with `sendViewIntent` as the action sink, to a
 * stateless overload that previews can also drive. Row taps become `SelectMenuItem` intents.
 * Repeated title taps are counted locally and, past a threshold, become a
 * `CopyFirebaseTokenInClipboard` intent. The `PRECISE_LOCATION` row is hidden when the device has
 * no location hardware.
 */
package de.elletec.wetter.presentation.more

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.elletec.wetter.R
import de.elletec.wetter.presentation.more.MoreMenuItem.IMPRINT
import de.elletec.wetter.presentation.more.MoreMenuItem.PRECISE_LOCATION
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewIntent
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewIntent.CopyFirebaseTokenInClipboard
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewIntent.SelectMenuItem
import de.elletec.wetter.presentation.more.MoreMenuViewModel.ViewState
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

import kotlinx.collections.immutable.persistentListOf

/**
 * Number of title taps that triggers `CopyFirebaseTokenInClipboard`; the counter is reset after
 * each trigger, so every batch of six taps fires once.
 */
private const val NUMBER_TAPS_TO_SHOW_DEBUG_MENU = 6

@Composable
fun MoreMenuScreen(
    viewModel: MoreMenuViewModel,
    hasLocationHardware: Boolean,
) {
    // `collectAsState` recomposes this screen on each new `viewState` emission.
    val state by viewModel.viewState.collectAsState()
    MoreMenuScreen(
        state = state,
        hasLocationHardware = hasLocationHardware,
        onAction = viewModel::sendViewIntent,
    )
}

/**
 * Stateless overload that takes ready state and an intent callback, so previews can call it
 * without a view model.
 */
@Composable
fun MoreMenuScreen(
    state: ViewState,
    hasLocationHardware: Boolean,
    onAction: (ViewIntent) -> Unit,
) {
    // `remember` keeps the tap count across recompositions; it starts at zero each time the screen
    // enters composition.
    val titleClickCount = remember { mutableIntStateOf(0) }
    // Tapping the title often enough copies the Firebase token to the clipboard
    LaunchedEffect(key1 = titleClickCount.intValue, block = {
        if (titleClickCount.intValue >= NUMBER_TAPS_TO_SHOW_DEBUG_MENU) {
            onAction(CopyFirebaseTokenInClipboard)
            // Resetting to zero relaunches the effect with 0, which does nothing. Without the
            // reset, every later tap would copy again.
            titleClickCount.intValue = 0
        }
    })
    // The title bar is made clickable with a null `indication`, so taps register without any
    // visual feedback.
    WeatherScaffold(
        topBar = {
            GenericTopBar(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { titleClickCount.intValue += 1 }
                ),
                title = stringResource(R.string.global_more),
                showBackButton = false,
            )
        },
    ) {
        // Filtering happens only at render time; `state` is untouched. For example,
        // [PRECISE_LOCATION, IMPRINT] without hardware shows only [IMPRINT].
        val menuItems =
            if (hasLocationHardware) state.menuItems
            else state.menuItems.filter { it != PRECISE_LOCATION }
        // Applies the scaffold's inner padding `it`, so the list starts below the top bar.
        MoreMenuContent(
            modifier = Modifier.padding(it),
            menuItems = menuItems,
            onItemClicked = { item -> onAction(SelectMenuItem(item)) },
        )
    }
}

/**
 * Lists the rows with side and bottom padding but no top padding.
 */
@Composable
private fun MoreMenuContent(
    modifier: Modifier = Modifier,
    menuItems: List<MoreMenuItem>,
    onItemClicked: (MoreMenuItem) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = dimen.gridSpacing16,
            top = 0.dp,
            end = dimen.gridSpacing16,
            bottom = dimen.gridSpacing16,
        ),
    ) {
        // Rows are keyed by position only, and a divider follows every row, including the last.
        items(menuItems.size) { index ->
            val item = menuItems[index]
            MenuItem(item, onItemClicked)
            WeatherDivider()
        }
    }
}

/**
 * Shows a full-width row whose whole area reports `item` when tapped. Vertical padding is 14.dp
 * when a description adds a second line, and `gridSpacing24` otherwise.
 */
@Composable
internal fun MenuItem(
    item: MoreMenuItem,
    onItemClicked: (MoreMenuItem) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClicked(item)
            }
            .padding(vertical = if (item.description != null) 14.dp else dimen.gridSpacing24),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(item.displayNameResource),
            style = TextStyle.Medium.bodyL,
            modifier = Modifier.padding(end = dimen.gridSpacing16),
        )
        if (item.description != null) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(item.description),
                style = TextStyle.Regular.bodyM,
                modifier = Modifier.padding(end = dimen.gridSpacing16),
            )
        }
    }
}

/**
 * `hasLocationHardware` is true here, so both sample rows appear unfiltered.
 */
@Preview
@Composable
private fun MoreMenuContentPreview() {
    WeatherAppTheme {
        MoreMenuScreen(
            state = ViewState(
                menuItems = persistentListOf(
                    PRECISE_LOCATION,
                    IMPRINT,
                ),
            ),
            hasLocationHardware = true,
            onAction = {},
        )
    }
}
