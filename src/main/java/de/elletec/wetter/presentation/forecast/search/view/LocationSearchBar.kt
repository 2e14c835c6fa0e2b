/*
 * Draws a full-screen location search overlay: a dimmed backdrop holding a rounded card with a
 * text input and, when the given state has suggestions, a scrollable list of them.
 * LocationSearchBar keeps the typed text itself and passes every edit to the caller through
 * onSearchTermChanged. The suggestions come only from the searchState parameter, so the list
 * changes only when the caller supplies a new state. SearchInput draws the field and its buttons,
 * and SearchResults draws the list. Tapping the backdrop or the back arrow calls onAbortSearch,
 * and tapping a suggestion hides the keyboard and then passes that suggestion to addLocation.
 */
package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.data.model.OsmType
import de.elletec.wetter.presentation.forecast.search.LocationSearchUiModel
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel
import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_black_60
import de.elletec.wetter.presentation.theme.weather_grey_200
import de.elletec.wetter.presentation.theme.weather_sunny_500

/**
 * Stateless toward its caller apart from the typed text. Search results arrive through
 * searchState, and user intents leave through the three callbacks.
 */
@Composable
fun LocationSearchBar(
    searchState: LocationSearchViewModel.SearchState,
    onSearchTermChanged: (String) -> Unit,
    onAbortSearch: () -> Unit,
    addLocation: (LocationSearchUiModel) -> Unit,
) {
    // The field text lives here, not in searchState, so it survives recomposition but resets to
    // empty whenever this composable leaves and re-enters composition.
    var searchTerm by remember { mutableStateOf("") }
    // Modifier order matters here. clickable comes before windowInsetsPadding, so the tap-to-abort
    // area includes the status bar strip. The dim background comes after the padding, so that
    // strip is not dimmed.
    Box(
        modifier = Modifier
            .clickable(
                onClick = onAbortSearch,
            )
            .windowInsetsPadding(insets = WindowInsets.statusBars)
            .fillMaxSize()
            .background(color = weather_black_60),
    ) {
        // The horizontal padding is applied before the background, so the rounded card is inset by
        // gridSpacing16 from each screen edge. imePadding moves the card up out from under the
        // soft keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen.gridSpacing16)
                .imePadding()
                .background(
                    color = MaterialTheme.colors.onPrimary,
                    shape = RoundedCornerShape(dimen.gridSpacing24),
                ),
        ) {
            // The wrapper lambda reports the new text to the caller first and then stores it
            // locally. The clear button in SearchInput uses this same lambda with an empty string,
            // so both sides reset together.
            SearchInput(
                searchTerm = searchTerm,
                onSearchTermChanged = {
                    onSearchTermChanged(it)
                    searchTerm = it
                },
                onAbortSearch = onAbortSearch,
            )
            // With an empty suggestion list, SearchResults is skipped entirely, so neither the
            // divider nor the list takes any space.
            if (searchState.suggestions.isNotEmpty()) {
                SearchResults(
                    searchState = searchState,
                    addLocation = addLocation,
                )
            }
        }
    }
}

/**
 * Renders the back arrow, the single-line text field and an optional clear button in one row. It
 * holds no text of its own and only shows searchTerm and reports edits.
 */
@Composable
private fun SearchInput(
    searchTerm: String,
    onSearchTermChanged: (String) -> Unit,
    onAbortSearch: () -> Unit,
) {
    // Remembered so the same requester instance stays attached to the text field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    val searchInputContentDescription = stringResource(id = R.string.forecast_location_search_content_description_location_search_input)
    val abortSearchButtonContentDescription = stringResource(id = R.string.forecast_location_search_content_description_abort_search_Button)
    val clearSearchButtonContentDescription = stringResource(id = R.string.forecast_location_search_content_description_clear_search_Button)

    // Keyed on Unit, so it runs once when SearchInput enters composition. Effects run after the
    // composition is applied, so the focusRequester modifier is already attached when focus is
    // requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimen.gridSpacing8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier
                .clickable(
                    onClick = onAbortSearch,
                )
                .padding(horizontal = dimen.gridSpacing8),
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
            contentDescription = abortSearchButtonContentDescription,
        )
        // weight(1f) gives the field all the row width left over after the fixed-size icons. The
        // Done action only hides the keyboard and triggers no search, because searching is driven
        // by each text change.
        BasicTextField(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester = focusRequester)
                .semantics {
                    // Gives the field an accessibility label, because the hint text alone is
                    // hidden once the user types.
                    contentDescription = searchInputContentDescription
                },
            value = searchTerm,
            onValueChange = onSearchTermChanged,
            textStyle = TextStyle.Medium.bodyM.copy(color = MaterialTheme.colors.onSurface),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                },
            ),
            singleLine = true,
            cursorBrush = SolidColor(weather_sunny_500),
            decorationBox = { innerTextField ->
                Box(
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The hint is drawn only while the text is empty. innerTextField is composed
                    // after it in the same Box, so the cursor renders above the hint.
                    if (searchTerm.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.forecast_location_search_hint_searching),
                            style = TextStyle.Medium.bodyM,
                        )
                    }
                    innerTextField()
                }
            },
        )
        // The clear icon exists only while there is text, so clearing removes the icon on the next
        // recomposition.
        if (searchTerm.isNotEmpty()) {
            Icon(
                modifier = Modifier
                    .clickable(
                        onClick = {
                            onSearchTermChanged("")
                        },
                    )
                    .padding(horizontal = dimen.gridSpacing8),
                imageVector = Icons.Outlined.Close,
                contentDescription = clearSearchButtonContentDescription,
            )
        }
    }
}

/**
 * Shows a divider followed by one tappable, single-line row per suggestion. Long titles are cut
 * with an ellipsis.
 */
@Composable
private fun SearchResults(
    searchState: LocationSearchViewModel.SearchState,
    addLocation: (LocationSearchUiModel) -> Unit,
) {
    // Captured here so each row's click handler can dismiss the keyboard before the location is
    // added.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        WeatherDivider(
            modifier = Modifier.padding(horizontal = dimen.gridSpacing16),
            color = weather_grey_200,
        )
        LazyColumn(
            contentPadding = PaddingValues(vertical = dimen.gridSpacing8, horizontal = dimen.gridSpacing16),
        ) {
            // Each row remembers its own interaction source. Together with indication = null this
            // turns off the ripple on tap while keeping the row clickable.
            items(searchState.suggestions) { suggestion ->
                val interactionSource = remember { MutableInteractionSource() }
                Text(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                keyboardController?.hide()
                                addLocation(suggestion)
                            },
                        )
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    text = suggestion.title,
                    style = TextStyle.Medium.bodyM,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Preview with no suggestions, so only the input row is drawn inside the card.
 */
@Preview
@Composable
private fun LocationSearchBarEmptySuggestionsPreview() {
    // forType is required by SearchState but is not read anywhere in this composable tree.
    val initialState = LocationSearchViewModel.SearchState(
        forType = LocationType.Fixed.Home,
        suggestions = emptyList(),
    )
    LocationSearchBar(
        searchState = initialState,
        onSearchTermChanged = {},
        onAbortSearch = {},
        addLocation = {},
    )
}

/**
 * Preview with four suggestions to check row spacing and the divider below the input.
 */
@Preview
@Composable
private fun LocationSearchBarWithSuggestionsPreview() {
    // All entries share osmId 0 and WAY, because only title is shown in the rows.
    val initialState = LocationSearchViewModel.SearchState(
        forType = LocationType.Fixed.Home,
        suggestions = listOf(
            LocationSearchUiModel(
                title = "Köln, Deutz",
                osmId = 0,
                osmType = OsmType.WAY,
            ),
            LocationSearchUiModel(
                title = "Deutzer Freiheit, Köln",
                osmId = 0,
                osmType = OsmType.WAY,
            ),
            LocationSearchUiModel(
                title = "Deutz",
                osmId = 0,
                osmType = OsmType.WAY,
            ),
            LocationSearchUiModel(
                title = "Musterfirma, Musterstadt",
                osmId = 0,
                osmType = OsmType.WAY,
            ),
        ),
    )
    LocationSearchBar(
        searchState = initialState,
        onSearchTermChanged = {},
        onAbortSearch = {},
        addLocation = {},
    )
}
