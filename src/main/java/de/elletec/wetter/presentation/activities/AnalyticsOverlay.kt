/*
 * Renders a debug overlay that lists recorded tracking events and switches between three views: a
 * full event list, a filter screen and a collapsed bar. AnalyticsOverlay holds all of the state
 * (current view, per-type filter switches and search text) and passes values and change callbacks
 * down, so the child composables keep no state of their own. Events from the caller's list pass
 * first through the type filter and then through the text search before the list view shows them.
 * The list view scrolls to the last entry and can copy the shown events to the clipboard, while
 * clearing and closing are handed back to the caller.
 */
package de.elletec.wetter.presentation.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.icons.outlined.Minimize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.PreviewFontScale
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.hoursMinutesSecondsMilliSecondsFormat
import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.shared.views.WeatherThemeSwitch
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_grey_400
import de.elletec.wetter.presentation.theme.weather_on_primary
import de.elletec.wetter.presentation.theme.weather_primary
import de.elletec.wetter.presentation.theme.weather_sunny_500
import de.elletec.wetter.presentation.theme.weather_surface
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.tracking.TrackingDataModel
import de.elletec.wetter.presentation.tracking.TrackingType
import java.time.Instant
import java.time.ZoneId

/**
 * Entry point of the overlay. The caller owns the event list and decides what clearing and closing
 * mean. This composable only derives the visible subset and picks which view to draw.
 */
@Composable
fun AnalyticsOverlay(
    list: List<TrackingDataModel>,
    clearList: () -> Unit,
    closeOverlay: () -> Unit,
) {
    // The view, the filters and the search text are held with remember, not rememberSaveable. They
    // return to their initial values whenever the overlay leaves composition or the activity is
    // recreated.
    val selectedView = remember { mutableStateOf<AnalyticsScreens>(AnalyticsScreens.AnalyticsContentView) }
    val filterList: MutableState<AnalyticsFilterList> = remember { mutableStateOf(AnalyticsFilterList()) }
    val searchTerm = remember { mutableStateOf("") }

    // Keep only event types whose filter is enabled
    val unfiltered = list.filter {
        // This when is used as a Boolean expression and has no else branch, so the compiler
        // requires it to cover every TrackingType value. A new type cannot compile until it gets a
        // matching switch in AnalyticsFilterList.
        when (it.analyticsType) {
            TrackingType.GA4_EVENTS -> filterList.value.ga4Events.isEnabled
            TrackingType.GA4_SCREEN_VIEWS -> filterList.value.ga4ScreenViews.isEnabled
            TrackingType.NIELSEN_SCREEN_VIEWS -> filterList.value.nielsenScreenViews.isEnabled
            TrackingType.ANONYMOUS_SCREEN_VIEWS -> filterList.value.anonymousScreenViews.isEnabled
            TrackingType.USER_PROPERTIES -> filterList.value.userProperties.isEnabled
        }
    }

    // Match the search term against the event name and its parameter keys and values
    val filteredList = unfiltered.filter {
        // An empty term keeps every event. Otherwise an event stays if the term appears, ignoring
        // case, in its name, in any parameter key or in any parameter value. For example, "value3"
        // keeps the fourth preview event through its parameter3 entry, even though its name does
        // not match.
        searchTerm.value.isEmpty() || it.name.contains(other = searchTerm.value, ignoreCase = true) || it.parameters.any { (key, value) ->
            key.contains(other = searchTerm.value, ignoreCase = true)
                || value.contains(other = searchTerm.value, ignoreCase = true)
        }
    }

    // Both filters run again on each recomposition. Every view change, filter toggle or keystroke
    // goes through the callbacks below into these state holders, and the derived list is rebuilt
    // on the next pass.
    when (selectedView.value) {
        // Only this view receives the filtered list. The search text and the filters survive a
        // trip to the filter or collapsed view because they live in the parent.
        AnalyticsScreens.AnalyticsContentView -> AnalyticsOverlayContent(
            list = filteredList,
            searchTerm = searchTerm.value,
            onSearchTermChanged = { searchTerm.value = it },
            onClear = clearList,
            onFilterClick = { selectedView.value = AnalyticsScreens.AnalyticsFilterView },
            onCollapse = { selectedView.value = AnalyticsScreens.AnalyticsCollapsedView },
            onClose = closeOverlay

        )

        // The filter screen gets the current AnalyticsFilterList and returns a whole replacement
        // object through onChange. Storing that object recomposes the overlay with the new type
        // filter applied.
        AnalyticsScreens.AnalyticsFilterView -> AnalyticsFilterView(
            list = filterList.value,
            onChange = { filterList.value = it },
            onBack = { selectedView.value = AnalyticsScreens.AnalyticsContentView },
            onCollapse = { selectedView.value = AnalyticsScreens.AnalyticsCollapsedView },
        )

        // The collapsed bar always reopens the list view, not whichever view was open before it
        // was collapsed.
        AnalyticsScreens.AnalyticsCollapsedView -> AnalyticsOverlayCollapsedView(
            onClick = { selectedView.value = AnalyticsScreens.AnalyticsContentView }
        )
    }
}

/**
 * Stateless list screen with a toolbar, a search field and the scrolling event list. It shows
 * exactly the list it is given and does no filtering itself. For that reason the preview's search
 * term "Push" does not narrow its seven items.
 */
@Composable
private fun AnalyticsOverlayContent(
    list: List<TrackingDataModel>,
    searchTerm: String,
    onSearchTermChanged: (String) -> Unit,
    onClear: () -> Unit,
    onFilterClick: () -> Unit,
    onCollapse: () -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()

    // Scroll to the newest event whenever the list changes
    LaunchedEffect(key1 = list) {
        // LaunchedEffect compares its key with equals. The scroll reruns when the contents of the
        // list change, not merely because recomposition built a new list instance with the same
        // entries.
        if (list.isNotEmpty()) {
            // Jumps to the last entry, for example index 6 for seven events. The isNotEmpty guard
            // prevents asking for index -1 on an empty list.
            listState.scrollToItem(index = list.size - 1)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = weather_black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = weather_primary)
                .padding(horizontal = dimen.gridSpacing8),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "Analytics",
                modifier = Modifier.weight(weight = 1f),
                color = weather_on_primary,
                style = TextStyle.Medium.displayM
            )
            // Only calls the caller's clearList. Whether the list actually empties depends on the
            // list the caller passes back afterwards.
            IconButton(onClick = onClear) {
                Icon(
                    imageVector = Icons.Outlined.Delete,
                    contentDescription = null
                )
            }
            // Copies the currently shown list, after filtering, as one line per event: "time,
            // TYPE, name, key: value, key: value". The type is written with its Kotlin string
            // form, here an enum constant name, not the description shown on screen. If the system
            // service is not a ClipboardManager, the safe cast yields null and setPrimaryClip is
            // skipped.
            IconButton(
                onClick = {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clip = ClipData.newPlainText(
                        "label", list.joinToString(separator = "\n") {
                            "${it.timestamp.formatDateTime(hoursMinutesSecondsMilliSecondsFormat, ZoneId.systemDefault())}, " +
                                    "${it.analyticsType}, " +
                                    "${it.name}, " +
                                    it.parameters.entries.joinToString(", ") { (key, value) ->
                                        "$key: $value"
                                    }
                        }
                    )
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(
                        context,
                        "Copied analytics events to clipboard",
                        Toast.LENGTH_LONG
                    ).show()
                }
            ) {
                Icon(
                    imageVector = Icons.Outlined.ContentCopy,
                    contentDescription = null
                )
            }
            IconButton(onClick = onFilterClick) {
                Icon(
                    imageVector = Icons.Outlined.FilterAlt,
                    contentDescription = null
                )
            }
            IconButton(onClick = onCollapse) {
                Icon(
                    imageVector = Icons.Outlined.Minimize,
                    contentDescription = null
                )
            }
            IconButton(onClick = onClose) {
                Icon(
                    imageVector = Icons.Outlined.Close,
                    contentDescription = null
                )
            }
        }
        SearchInput(
            searchTerm = searchTerm,
            onSearchTermChanged = { onSearchTermChanged(it) }
        )
        // Shares listState with the LaunchedEffect above, which is how the auto-scroll reaches
        // this list.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = dimen.gridSpacing8),
            state = listState
        ) {
            // Lazy list keys must be unique within the list. This key joins the list position, the
            // formatted timestamp in the system zone, name, type description and "key:value" pairs
            // separated by commas.
            itemsIndexed(
                items = list,
                key = { index, it ->
                    "$index|${it.timestamp.formatDateTime(hoursMinutesSecondsMilliSecondsFormat, ZoneId.systemDefault())}" +
                            it.name +
                            it.analyticsType.description +
                            it.parameters.entries.joinToString(",") { (key, value) -> "$key:$value" }
                },
                itemContent = { _, it ->
                    AnalyticsElement(item = it)
                }
            )
        }
    }
}

/**
 * Draws one event as a column: the name, then one "key: value" line per parameter, then a row with
 * the type description and the time, and a divider last. An empty value still gets its line, as in
 * "parameter5: ".
 */
@Composable
fun AnalyticsElement(
    item: TrackingDataModel,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.name,
            color = weather_white,
            style = TextStyle.Regular.bodyL
        )
        // Parameters are drawn in the map's iteration order, with no sorting.
        item.parameters.forEach { (key, value) ->
            Text(
                text = "$key: $value",
                color = weather_white,
                style = TextStyle.Regular.bodyM
            )
        }
        // The weighted description takes all space the timestamp leaves free, which pushes the
        // time to the right edge.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = item.analyticsType.description,
                modifier = Modifier.weight(weight = 1f),
                color = weather_grey_400,
                style = TextStyle.Regular.label
            )
            Text(
                text = item.timestamp.formatDateTime(
                    formatter = hoursMinutesSecondsMilliSecondsFormat,
                    zoneId = ZoneId.systemDefault()
                ),
                color = weather_grey_400,
                style = TextStyle.Regular.label
            )
        }
        WeatherDivider(
            modifier = Modifier.padding(vertical = dimen.gridSpacing8),
            color = weather_grey_400
        )
    }
}

/**
 * Single-line search field controlled by its caller. It displays searchTerm and reports every edit
 * through onSearchTermChanged without keeping its own text state.
 */
@Composable
fun SearchInput(
    searchTerm: String,
    onSearchTermChanged: (String) -> Unit,
) {
    // The FocusRequester is attached to the text field through the focusRequester modifier.
    // Nothing in this function asks it for focus.
    val focusRequester = remember { FocusRequester() }
    // May be null when no software keyboard controller is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Modifier order matters here. The first padding is an outer margin, the background paints the
    // rounded surface inside it, and the second padding insets the text from that surface's edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = dimen.gridSpacing8)
            .background(
                color = weather_surface,
                shape = RoundedCornerShape(size = dimen.gridSpacing4)
            )
            .padding(all = dimen.gridSpacing4),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        BasicTextField(
            value = searchTerm,
            onValueChange = { onSearchTermChanged(it) },
            modifier = Modifier
                .weight(weight = 1f)
                .focusRequester(focusRequester = focusRequester),
            textStyle = TextStyle.Medium.bodyM.copy(color = MaterialTheme.colors.onSurface),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            cursorBrush = SolidColor(value = weather_sunny_500),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder and the inner field share one Box, so the placeholder sits
                    // under the cursor and disappears as soon as one character is typed.
                    if (searchTerm.isEmpty()) {
                        Text(
                            text = "Suche ...",
                            style = TextStyle.Medium.bodyM
                        )
                    }
                    innerTextField()
                }
            }
        )
        // The clear icon exists only while there is text. Tapping it sends an empty string, which
        // the parent filter treats as "match everything".
        if (searchTerm.isNotEmpty()) {
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = null,
                modifier = Modifier
                    .clickable { onSearchTermChanged("") }
                    .padding(horizontal = dimen.gridSpacing8),
            )
        }
    }
}

/**
 * Filter screen for the five tracking types. Each row reads one entry of the immutable
 * AnalyticsFilterList, and a change sends back a copy of the whole object with only that entry's
 * isEnabled replaced.
 */
@Composable
internal fun AnalyticsFilterView(
    list: AnalyticsFilterList,
    onChange: (AnalyticsFilterList) -> Unit,
    onBack: () -> Unit,
    onCollapse: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = weather_black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = weather_primary)
                .padding(horizontal = dimen.gridSpacing8),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.Outlined.ArrowBack,
                    contentDescription = null
                )
            }
            Text(
                text = "Filters",
                modifier = Modifier.weight(weight = 1f),
                color = weather_on_primary,
                style = TextStyle.Medium.displayM
            )
            IconButton(onClick = onCollapse) {
                Icon(
                    imageVector = Icons.Outlined.Minimize,
                    contentDescription = null
                )
            }
        }
        // Nested data-class copy: the outer copy replaces one field, and the inner copy flips
        // isEnabled on that field's value while keeping its type. The other four entries pass
        // through unchanged.
        FilterItem(
            text = list.ga4Events.type.description,
            checked = list.ga4Events.isEnabled,
            onCheckedChange = { onChange.invoke(list.copy(ga4Events = list.ga4Events.copy(isEnabled = it))) }
        )
        FilterItem(
            text = list.ga4ScreenViews.type.description,
            checked = list.ga4ScreenViews.isEnabled,
            onCheckedChange = { onChange.invoke(list.copy(ga4ScreenViews = list.ga4ScreenViews.copy(isEnabled = it))) }
        )
        FilterItem(
            text = list.nielsenScreenViews.type.description,
            checked = list.nielsenScreenViews.isEnabled,
            onCheckedChange = { onChange.invoke(list.copy(nielsenScreenViews = list.nielsenScreenViews.copy(isEnabled = it))) }
        )
        FilterItem(
            text = list.anonymousScreenViews.type.description,
            checked = list.anonymousScreenViews.isEnabled,
            onCheckedChange = { onChange.invoke(list.copy(anonymousScreenViews = list.anonymousScreenViews.copy(isEnabled = it))) }
        )
        FilterItem(
            text = list.userProperties.type.description,
            checked = list.userProperties.isEnabled,
            onCheckedChange = { onChange.invoke(list.copy(userProperties = list.userProperties.copy(isEnabled = it))) }
        )
    }
}

/**
 * One labelled toggle row. Both the row and the switch end in the same onCheckedChange callback,
 * so the parent sees one change path whichever one the user taps.
 */
@Composable
private fun FilterItem(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The row sends the inverse of the checked value it was drawn with. The display follows only
    // after the parent stores the new list and recomposes, which keeps the row and the switch in
    // step.
    Row(
        modifier = Modifier
            .clickable { onCheckedChange.invoke(!checked) }
            .padding(horizontal = dimen.gridSpacing8),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = text,
            color = weather_on_primary,
            style = TextStyle.Medium.displayM
        )
        WeatherThemeSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * Minimised form of the overlay: a full-width bar whose tap hands control back to the parent
 * through onClick.
 */
@Composable
fun AnalyticsOverlayCollapsedView(onClick: () -> Unit) {
    // clickable comes before padding, so the padded border area also reacts to taps, not just the
    // text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = weather_primary)
            .clickable { onClick.invoke() }
            .padding(all = dimen.gridSpacing8),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "Analytics Events",
            modifier = Modifier.weight(weight = 1f),
            color = weather_on_primary,
            style = TextStyle.Medium.displayM
        )
        Text(
            text = "Click to expand",
            color = weather_on_primary,
            style = TextStyle.Regular.bodyM
        )
    }
}

/**
 * Preview of the list screen with seven sample events sharing the same Instant.now() moment, which
 * covers every TrackingType and a parameter with an empty value.
 */
@PreviewFontScale
@Composable
fun AnalyticsOverlayPreview() {
    WeatherAppTheme {
        AnalyticsOverlayContent(
            list = listOf(
                TrackingDataModel(
                    name = "Push Received",
                    analyticsType = TrackingType.GA4_EVENTS,
                    parameters = mapOf(
                        "parameter1" to "value1",
                        "parameter2" to "value2",
                    ),
                    timestamp = Instant.now(),
                ),
                TrackingDataModel(
                    name = "Push Clicked",
                    analyticsType = TrackingType.GA4_EVENTS,
                    parameters = mapOf(
                        "parameter1" to "value1",
                        "parameter2" to "value2",
                    ),
                    timestamp = Instant.now(),
                ),
                TrackingDataModel(
                    name = "Views",
                    analyticsType = TrackingType.NIELSEN_SCREEN_VIEWS,
                    parameters = mapOf(
                        "parameter1" to "value1",
                        "parameter2" to "value2",
                    ),
                    timestamp = Instant.now(),
                ),
                TrackingDataModel(
                    name = "Push Received",
                    analyticsType = TrackingType.GA4_EVENTS,
                    parameters = mapOf(
                        "parameter1" to "value1",
                        "parameter3" to "value3",
                    ),
                    timestamp = Instant.now(),
                ),
                TrackingDataModel(
                    name = "Anon",
                    analyticsType = TrackingType.ANONYMOUS_SCREEN_VIEWS,
                    parameters = mapOf(
                        "parameter1" to "value1",
                        "parameter2" to "value2",
                    ),
                    timestamp = Instant.now(),
                ),
                TrackingDataModel(
                    name = "GA4 Views",
                    analyticsType = TrackingType.GA4_SCREEN_VIEWS,
                    parameters = mapOf(
                        "parameter1" to "value1",
                        "parameter2" to "value2",
                    ),
                    timestamp = Instant.now(),
                ),
                TrackingDataModel(
                    name = "User Views",
                    analyticsType = TrackingType.USER_PROPERTIES,
                    parameters = mapOf(
                        "parameter1" to "value1",
                        "parameter2" to "value2",
                        "parameter3" to "value3",
                        "parameter4" to "value4",
                        "parameter5" to "",
                    ),
                    timestamp = Instant.now(),
                ),
            ),
            searchTerm = "Push",
            onSearchTermChanged = {},
            onClear = {},
            onFilterClick = {},
            onClose = {},
            onCollapse = {}
        )
    }
}

/**
 * Preview of the filter screen with a default AnalyticsFilterList. The switches show whatever
 * isEnabled defaults that class defines.
 */
@PreviewFontScale
@Composable
fun AnalyticsFilterViewPreview() {
    WeatherAppTheme {
        AnalyticsFilterView(
            list = AnalyticsFilterList(),
            onChange = {},
            onBack = {},
            onCollapse = {}
        )
    }
}

/**
 * Preview of the collapsed bar with a no-op click handler.
 */
@PreviewFontScale
@Composable
fun AnalyticsOverlayCollapsedViewPreview() {
    WeatherAppTheme {
        AnalyticsOverlayCollapsedView(
            onClick = {}
        )
    }
}
