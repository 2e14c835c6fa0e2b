/*
 * Builds the countdown widget's settings screen in Compose. VacationWidgetSettingsScreen collects
 * the view model's state and turns each user action into a ViewIntent sent to the view model. Each
 * new state then recomposes the stateless VacationWidgetSettingsView. The view shows title, start
 * date, occasion, destination search, a power-saving note and a save button. While the destination
 * search is active, a local flag hides the upper fields and the button so the results have room.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

import android.content.Context
import android.os.PowerManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.R
import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.presentation.shared.views.GenericTopBar
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_secondary
import de.elletec.wetter.presentation.widget.DropdownInputField
import de.elletec.wetter.presentation.widget.LocationInputField
import de.elletec.wetter.presentation.widget.WidgetLocationSearchResult
import de.elletec.wetter.presentation.widget.WidgetSettingsField
import java.time.LocalDate

/**
 * Mutable so code in the module can replace the top bar; it is read whenever the scaffold
 * composes.
 */
internal var topBarContent: @Composable () -> Unit =
    {
        GenericTopBar(
            title = stringResource(R.string.widget_countdown_header_name),
        )
    }

@Composable
fun VacationWidgetSettingsScreen(viewModel: VacationWidgetSettingsViewModel) {
    // collectAsState recomposes the screen for each new state the view model emits.
    val state by viewModel.viewState.collectAsState()

    WeatherScaffold(
        topBar = topBarContent,
    ) {
        // Keyed on viewModel so each callback keeps its identity across recompositions and
        // receivers are not recomposed just for a new lambda. A different view model gets fresh
        // callbacks.
        val onTitleChange = remember(viewModel) { { newTitle: String -> viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.TitleChanged(newTitle)) } }
        val onDateChange = remember(viewModel) { { andFinish: LocalDate -> viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.StartDateChanged(andFinish)) } }
        val onTypeChanged = remember(viewModel) { { isShown: VacationType -> viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.TypeChanged(isShown)) } }
        val onLocationSearchChanged = remember(viewModel) { { color: String -> viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.LocationSearchChanged(color)) } }
        val saveAndQuit = remember(viewModel) { { viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.SaveAndQuit) } }

        // it is the scaffold's content padding, applied inside the view so the content clears the
        // top bar.
        VacationWidgetSettingsView(
            state,
            it,
            onTitleChange,
            onDateChange,
            onTypeChanged,
            onLocationSearchChanged,
            saveAndQuit,
        )
    }
}

@Composable
private fun VacationWidgetSettingsView(
    state: VacationWidgetSettingsViewModel.ViewState,
    values: PaddingValues,
    onTitleChange: (String) -> Unit,
    onDateChange: (LocalDate) -> Unit,
    onTypeChanged: (VacationType) -> Unit,
    onLocationSearchChanged: (String) -> Unit,
    saveAndQuit: () -> Unit,
) {
    val context = LocalContext.current
    val localFocusManager = LocalFocusManager.current

    // UI-only flag held with remember, so it resets when the composition is recreated, for example
    // on a configuration change.
    var isSearchViewSelected by remember { mutableStateOf(false) }
    // as? yields null when the service cannot be obtained, and the power-saving note is then never
    // shown. isPowerSaveMode is read only during composition, so a mode change appears only after
    // the next recomposition.
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    val scrollModifier = Modifier.verticalScroll(rememberScrollState())

    // Tapping anywhere outside an input field clears the focus
    val tapGesturesModifier =
        remember(localFocusManager) { Modifier.pointerInput(Unit) { detectTapGestures(onTap = { localFocusManager.clearFocus() }) } }

    // Scrolling comes before the padding, so the scaffold padding and side margins scroll together
    // with the content.
    Column(
        modifier = scrollModifier
            .then(tapGesturesModifier)
            .padding(values)
            .padding(horizontal = dimen.gridSpacing16)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimatedVisibility(visible = !isSearchViewSelected) {
            Column(
                verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing16),
                horizontalAlignment = Alignment.Start,
            ) {
                WidgetSettingsField(
                    title = stringResource(id = R.string.widget_countdown_settings_text_display_title),
                ) {
                    TextInputField(
                        text = state.title,
                        onTextChange = onTitleChange,
                    )
                }

                WidgetSettingsField(
                    title = stringResource(id = R.string.widget_countdown_settings_text_date),
                ) {
                    DatePickerField(date = state.startDate, onDateChanged = onDateChange)
                }
                WidgetSettingsField(
                    title = stringResource(id = R.string.widget_countdown_settings_text_occasion),
                ) {
                    // Only the title of the stored type is shown in the dropdown.
                    val currentItem = state.type.title
                    // The dropdown lists titles in valuesSorted order and reports back a title,
                    // not an enum.
                    val items = VacationType.valuesSorted().map { it.title }.toList()
                    // Titles are matched in entries order, so for two entries with the same title
                    // the first declared wins. An unknown title falls back to the first of
                    // valuesSorted.
                    val onItemSelected = remember(onTypeChanged) {
                        { item: String ->
                            val type = VacationType.entries.firstOrNull { it.title == item }
                            onTypeChanged(type ?: VacationType.valuesSorted().first())
                        }
                    }

                    DropdownInputField(currentItem, items, onItemSelected)
                }
            }
        }
        WidgetSettingsField(
            title = stringResource(id = R.string.widget_countdown_settings_text_destination),
        ) {
            val locationSearch = state.locationSearch
            val locationSearchPredictions = state.locationSearchResults
            val savedLocations = state.savedLocations
            // No key is needed because the lambda only writes the remembered flag, whose state
            // object stays the same across recompositions.
            val onSearchViewToggle: (Boolean) -> Unit = remember { { isShown: Boolean -> isSearchViewSelected = isShown } }
            // Focus is cleared and search mode left before the result's own handler runs, so the
            // hidden fields come back.
            val onResultClicked: (WidgetLocationSearchResult) -> Unit = remember(localFocusManager) {
                { prediction: WidgetLocationSearchResult ->
                    localFocusManager.clearFocus()
                    isSearchViewSelected = false
                    prediction.onResultClicked()
                }
            }

            LocationInputField(
                search = locationSearch,
                searchResults = locationSearchPredictions,
                savedLocations = savedLocations,
                selectSearchView = onSearchViewToggle,
                onSearchChanged = onLocationSearchChanged,
                onResultClicked = onResultClicked,
            )
        }

        if (powerManager != null && powerManager.isPowerSaveMode) {
            Text(
                text = stringResource(id = R.string.widget_settings_text_power_saving_mode_activated),
                style = MaterialTheme.typography.subtitle1,
                color = weather_secondary,
            )
        }
        // Hidden together with the upper fields while searching; saving stays disabled until
        // selectedLocation has a non-null first component.
        AnimatedVisibility(visible = !isSearchViewSelected) {
            WeatherButton(
                text = stringResource(id = R.string.global_save),
                onClick = saveAndQuit,
                enabled = state.selectedLocation.first != null,
            )
        }
    }
}

@[Preview(showBackground = true) Composable]
/**
 * Renders the view with an empty search; ViewState fields not passed here take their defaults.
 */
private fun VacationWidgetSettingsViewPreview() = VacationWidgetSettingsView(
    state = VacationWidgetSettingsViewModel.ViewState(
        title = "Urlaub!",
        startDate = LocalDate.now(),
        type = VacationType.ACTIVE,
        locationSearch = "",
        locationSearchResults = listOf(),
    ),
    values = PaddingValues(),
    onTitleChange = {},
    onDateChange = {},
    onTypeChanged = {},
    onLocationSearchChanged = {},
    saveAndQuit = {},
)
