/*
 * Renders a location search field in Compose with a list of choices directly beneath it.
 * LocationInputField keeps a local focus flag and uses it to pick the list: typed results while a
 * query is entered, saved locations while the field is empty, and nothing when the field is
 * unfocused. When the list has items, the field's bottom corners are squared and the list clips
 * off its own top corners, so the two read as one block. The query text lives with the caller, and
 * edits, clears, focus changes and taps all reach the caller through callbacks.
 */
package de.elletec.wetter.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.default

@Composable
fun LocationInputField(
    search: String,
    searchResults: List<WidgetLocationSearchResult>,
    savedLocations: List<WidgetLocationSearchResult>,
    selectSearchView: (Boolean) -> Unit,
    onSearchChanged: (String) -> Unit,
    onResultClicked: (WidgetLocationSearchResult) -> Unit
) {
    val scrollState = rememberLazyListState()
    var focused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val softKeyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    // The list is recomputed whenever any of the four keys changes. For example, with search
    // "Ber", no results and the field focused, the else branch applies and the list is empty, so
    // an empty result set hides the list rather than falling back to saved locations.
    val listItems = remember(search, searchResults, savedLocations, focused) {
        when {
            search.isNotEmpty() && searchResults.isNotEmpty() && focused -> {
                searchResults
            }
            search.isEmpty() && focused -> {
                savedLocations
            }
            else -> emptyList()
        }
    }

    // The field keeps the full default shape when nothing is listed below it.
    val topShape = if (listItems.isEmpty()) {
        default
    } else {
        default.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SearchTextInput(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // The caller hears about every focus change, and the local flag drives
                    // listItems. When focus is lost, focus is cleared with force, so no child
                    // keeps it.
                    selectSearchView(it.isFocused)
                    focused = it.isFocused
                    if (!it.isFocused) {
                        focusManager.clearFocus(true)
                    }
                },
            search = search,
            shape = topShape,
            onClearClick = {
                onSearchChanged("")
            },
            onSearchChanged = onSearchChanged
        )

        // The list height is capped at six text-field minimum heights, and taller lists scroll
        // using scrollState.
        val listModifier = Modifier
            .heightIn(max = TextFieldDefaults.MinHeight * 6)
            .clip(default.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp)))
        LazyColumn(modifier = listModifier, state = scrollState) {
            items(listItems) { result ->
                Text(
                    text = result.searchResult,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Hide the keyboard before handing the selection on
                            scope.launch {
                                // If no keyboard controller is available, the safe call skips
                                // hiding the keyboard, but the selection is still passed on. The
                                // coroutine runs in this composable's scope.
                                softKeyboard?.hide()
                                onResultClicked(result)
                            }
                        }
                )
            }
        }
    }
}

@Preview
@Composable
private fun LocationInputFieldPreview() {
    // The focus flag starts false, so with these inputs listItems is empty and the preview shows
    // only the field.
    val results = listOf(
        WidgetLocationSearchResult("Test 123", {}),
        WidgetLocationSearchResult("Test Test", {}),
        WidgetLocationSearchResult("Test Foo Bar", {}),
    )
    LocationInputField(
        search = "Test",
        searchResults = results,
        savedLocations = emptyList(),
        {}, {}, {}
    )
}

@Composable
private fun SearchTextInput(
    modifier: Modifier = Modifier,
    search: String,
    shape: Shape,
    onClearClick: () -> Unit = {},
    onSearchChanged: (String) -> Unit = {}
) {
    // The field is controlled: it displays search, and each edit goes to onSearchChanged. Typed
    // text therefore appears only after the caller passes it back in.
    TextField(
        value = search,
        onValueChange = onSearchChanged,
        modifier = modifier
            .fillMaxWidth(),
        textStyle = MaterialTheme.typography.body1,
        trailingIcon = {
            if (search.isNotEmpty()) {
                // The icon appears only when there is text. Tapping it calls onClearClick, which
                // LocationInputField wires to send an empty string through onSearchChanged.
                Icon(
                    painter = painterResource(id = R.drawable.ic_location_add),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(45f)
                        .clickable { onClearClick() }
                )
            }
        },
        singleLine = true,
        shape = shape,
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onSurface,
            backgroundColor = MaterialTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
    )
}

@Composable
@Preview
private fun SearchInputPreview() {
    // CircleShape shows the field with fully rounded ends, independent of any list.
    SearchTextInput(search = "Test", shape = CircleShape)
}
