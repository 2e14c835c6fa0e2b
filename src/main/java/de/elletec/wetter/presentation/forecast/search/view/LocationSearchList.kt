/*
 * Shows the location search screen as a lazy list: a leading GPS or current-location entry, the
 * saved locations, and a bottom spacer. The list works on a local copy of the saved locations. A
 * delete removes the item from that copy at once, and the copy is replaced whenever the view state
 * delivers a new list. In edit mode, a pointer-input drag handler and each row share the drag
 * state held here, and a finished move is reported through onMoved. Each row draws a background
 * image and an optional foreground image, plus a name part and a trailing part that switches
 * between weather data and edit controls.
 */
package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.presentation.forecast.search.LocationItem
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel
import de.elletec.wetter.presentation.shared.views.SwipeToDeleteContainer
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.util.MappingUtils

@Composable
fun LocationSearchList(
    viewState: LocationSearchViewModel.ViewState,
    onClick: (LocationItem) -> Unit,
    onDelete: (LocationItem) -> Unit,
    onEnableGps: () -> Unit,
    onMoved: (LocationType, Int, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by the LazyColumn and the drag handler, so the handler can read the laid-out items
    // and their positions.
    val state = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Variables relevant for drag interactions
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // The drag handler writes these, and each row reads currentDragIndex with dragOffset. Null
    // means no drag is in progress.
    val draggedFromIndex = remember { mutableStateOf<Int?>(null) }
    val currentDragIndex = remember { mutableStateOf<Int?>(null) }
    val draggedItem = remember { mutableStateOf<LazyListItemInfo?>(null) }

    // The initial value only seeds the state. Later updates come from the LaunchedEffect below or
    // from onDeleteItem.
    val itemsListLocal = remember { mutableStateOf(viewState.savedLocationItems) }

    // Removes the first element equal to item from a fresh copy, so the row leaves the list before
    // the callback's result comes back. It is then assigned as a new value so that Compose sees
    // the change. The same lambda is given to swipe deletes, delete buttons and the
    // current-location item.
    val onDeleteItem = { item: LocationItem ->
        itemsListLocal.value = itemsListLocal.value.toMutableList().also { locations ->
            locations.remove(item)
        }
        onDelete.invoke(item)
    }

    // Keep the local copy in sync with the saved locations of the view state
    LaunchedEffect(viewState.savedLocationItems) {
        // Runs only when the savedLocationItems instance changes. Any local removals or reorders
        // are then overwritten by what the view state holds.
        itemsListLocal.value = viewState.savedLocationItems
    }

    val baseListModifier = modifier.fillMaxSize()

    // The drag handler is attached only in edit mode. Outside it, the list has no reorder gesture.
    val listModifier = if (viewState.inEditMode) {
        baseListModifier.pointerInput(
            state,
            LocationSearchListDragHandler(
                lazyListState = state,
                draggedItem = draggedItem,
                currentDragIndex = currentDragIndex,
                draggedFromIndex = draggedFromIndex,
                viewState = viewState,
                onMoved = onMoved,
                localItems = itemsListLocal,
                dragOffsetY = dragOffset,
                coroutineScope = coroutineScope
            )
        )
    } else {
        baseListModifier
    }

    // Bottom content padding equals the system bar inset, so the last entry can scroll clear of
    // the navigation bar.
    LazyColumn(
        modifier = listModifier,
        state = state,
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing4),
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(
            bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
        )
    ) {
        // Add special items to the start of the list
        if (viewState.currentLocation == null) {
            // Exactly one leading item is always emitted. So the saved location at local index i
            // sits at lazy-list index i + 1.
            item { EnableGpsItem(onEnableGps = onEnableGps) }
        } else {
            item { CurrentLocationItem(viewState, onClick, onDeleteItem) }
        }

        // The key combines position and dbValue. For example, index 2 with dbValue X gives "2_X",
        // so two equal dbValues at different positions still get distinct keys.
        itemsIndexed(
            items = itemsListLocal.value,
            key = { index, item -> "${index}_${item.locationKey.dbValue}" }
        ) { index, item ->
            LocationSearchItem(
                index = index,
                item = item,
                localList = itemsListLocal.value,
                viewState = viewState,
                onClick = onClick,
                onDeleteItem = onDeleteItem,
                currentDragIndex = currentDragIndex,
                dragOffsetY = dragOffset
            )
        }

        // The trailing item follows all saved locations. The lazy list therefore has the saved
        // count plus two entries.
        item(content = LocationSearchListSingletons.bottomSpacer)
    }
}

@Composable
internal fun LocationListItem(
    item: LocationItem,
    inEditMode: Boolean,
    onClick: (LocationItem) -> Unit,
    onDelete: (LocationItem) -> Unit,
    modifier: Modifier = Modifier
) {

    // The current location never gets swipe-to-delete. Other items get it only while in edit mode,
    // matching the delete button shown in LocationListItemEnd.
    if (inEditMode && !item.locationKey.isCurrent) {
        SwipeToDeleteContainer(
            item = item,
            onDelete = onDelete
        ) {
            LocationListItemContent(item, inEditMode, onClick, onDelete, modifier)
        }
    } else {
        LocationListItemContent(item, inEditMode, onClick, onDelete, modifier)
    }

}

@Composable
private fun LocationListItemContent(
    item: LocationItem,
    inEditMode: Boolean,
    onClick: (LocationItem) -> Unit,
    onDelete: (LocationItem) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val contentDescription = stringResource(
        R.string.forecast_location_search_content_description_location_item,
        item.displayName
    )
    // The background image is always resolved from its name. The foreground image is resolved only
    // when a name is present.
    val defaultImageResource = with(MappingUtils) { context.getDrawableResource(item.backgroundImageName) }
    val foregroundImage = item.foregroundImageName?.let {
        with(MappingUtils) { context.getDrawableResource(it) }
    }

    // Drawing order follows the modifier chain: primary colour first, then the background image
    // stretched to fill the box, then the optional foreground image at 80% opacity, and finally
    // the row content on top.
    Box(
        modifier = modifier
            .clickable {
                onClick(item)
            }
            .wrapContentHeight()
            .fillMaxWidth()
            .defaultMinSize(minHeight = 100.dp)
            .background(MaterialTheme.colors.primary)
            .paint(painterResource(defaultImageResource), contentScale = ContentScale.FillBounds)
            .semantics { this.contentDescription = contentDescription }
            .let {
                // Copied to a local val so the null check applies smart casting to the painter
                // argument.
                val foreground = foregroundImage
                if (foreground != null) {
                    it.paint(
                        painterResource(foreground),
                        contentScale = ContentScale.FillBounds,
                        alpha = 0.8f
                    )
                } else {
                    it
                }
            }
    ) {
        // The start part takes weight 1f. So the trailing part keeps its natural width, and the
        // name section shrinks to fit.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimen.gridSpacing16)
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LocationItemStart(item, Modifier.weight(1f))
            LocationListItemEnd(item, inEditMode, onDelete)
        }
    }
}

@Composable
internal fun LocationItemStart(item: LocationItem, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only location keys that have an icon show one. Its spoken label is built from the key's
        // dbValue and set through semantics rather than the contentDescription parameter.
        item.locationKey.icon?.let {
            val iconContentDesc = stringResource(
                R.string.forecast_location_search_content_description_location_icon,
                item.locationKey.dbValue
            )
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimen.gridSpacing8)
                    .semantics { this.contentDescription = iconContentDesc },
                tint = MaterialTheme.colors.onBackground
            )
        }

        // The display name is always shown, with or without an icon.
        Text(
            text = item.displayName,
            color = MaterialTheme.colors.onBackground,
            style = TextStyle.Medium.displayM
        )
    }
}

@Composable
internal fun LocationListItemEnd(
    item: LocationItem,
    inEditMode: Boolean,
    onDelete: (LocationItem) -> Unit
) {
    // Uses the same condition as LocationListItem. So the delete button and swipe-to-delete appear
    // on exactly the same items.
    if (inEditMode && !item.locationKey.isCurrent) {
        val deleteDescription = stringResource(
            R.string.forecast_location_search_content_description_location_delete_button,
            item.displayName
        )
        val swapDescription = stringResource(
            R.string.forecast_location_search_content_description_location_swap_icon,
            item.displayName
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Calls the onDelete passed in. From LocationSearchList, this is onDeleteItem, which
            // also updates the local copy.
            IconButton(onClick = { onDelete(item) }) {
                Icon(
                    imageVector = Icons.Outlined.Delete,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(dimen.gridSpacing8)
                        .semantics { this.contentDescription = deleteDescription },
                    tint = MaterialTheme.colors.onBackground
                )
            }
            // This icon only displays the reorder handle. It has no click handler of its own, and
            // dragging is handled by the list's pointer input.
            Icon(
                imageVector = Icons.Outlined.Menu,
                contentDescription = null,
                modifier = Modifier
                    .padding(dimen.gridSpacing8)
                    .semantics { this.contentDescription = swapDescription },
                tint = MaterialTheme.colors.onBackground
            )
        }
    } else {
        // Outside edit mode, and always for the current location, the trailing part shows the
        // weather text above the temperature, both right-aligned.
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = item.weatherText,
                color = MaterialTheme.colors.onBackground,
                style = TextStyle.Medium.bodyM
            )
            Text(
                text = item.temperature,
                color = MaterialTheme.colors.onBackground,
                style = TextStyle.Medium.displayXL
            )
        }
    }
}

@Preview
@Composable
private fun LocationListItemPreview() {
    WeatherAppTheme {

    }
}

@Preview
@Composable
private fun LocationListItemNewYorkPreview() {
    WeatherAppTheme {

    }
}

@Preview
@Composable
private fun LocationListItemStartPreview() {
    WeatherAppTheme {

    }
}

@Preview
@Composable
private fun LocationListItemEndPreview() {
    WeatherAppTheme {

    }
}
