/*
 * Renders the settings form for a vacation widget as a Compose screen driven by a
 * VacationWidgetViewModel. The screen reads the view model's view state and sends every user edit
 * back to it as a ViewIntent, so all field values come from the state rather than from local
 * variables. The only local UI state is hideSearchView, which hides the title, date, type and save
 * controls while the destination search field has focus. BasicSettingsField gives each input the
 * same layout: a caption, then the input below it.
 */
package de.elletec.wetter.presentation.ui.widgetsettings.vacation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.VacationType
import de.elletec.wetter.presentation.ui.composables.AutoCompleteTextView
import de.elletec.wetter.presentation.ui.composables.GenericDropdownMenu
import de.elletec.wetter.presentation.ui.composables.WeatherButton
import de.elletec.wetter.presentation.ui.viewmodel.VacationWidgetViewModel

@Composable
fun VacationWidgetSettingsScreen(
    viewModel: VacationWidgetViewModel,
    supportFragmentManager: FragmentManager
) {
    // collectAsState makes the screen recompose whenever the view model emits a new state, so each
    // field below always shows the latest values.
    val state = viewModel.viewState.collectAsState()
    val manager = LocalFocusManager.current
    // A value of true shows the form fields and the save button, and false hides them; it starts
    // true so the full form appears on first display.
    val hideSearchView = remember { mutableStateOf(true) }
    Scaffold(
        topBar = {
            WidgetSettingsTopAppBar(
                title = stringResource(R.string.vacation_widget_settings_title),
            )
        },
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .pointerInput(Unit) {
                    // A tap on empty space clears focus, which also ends focus on the destination
                    // field, so its onFocusChanged sets hideSearchView back to true and the hidden
                    // fields reappear.
                    detectTapGestures(
                        onTap = {
                            manager.clearFocus()
                        }
                    )
                }
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This block is hidden while the destination field is focused, so the autocomplete
            // field and its predictions move up in the column.
            AnimatedVisibility(visible = hideSearchView.value) {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
                    BasicSettingsField(title = stringResource(R.string.vacation_widget_display_title)) {
                        VacationTextField(

                            text = state.value.title,
                            onTextChanged = { viewModel.sendViewIntent(VacationWidgetViewModel.ViewIntent.TitleChanged(it)) }
                        )
                    }

                    BasicSettingsField(title = stringResource(R.string.vacation_widget_target_date_title)) {
                        DatePickerField(
                            supportFragmentManager = supportFragmentManager,
                            date = state.value.startDate,
                            onDateChanged = { viewModel.sendViewIntent(VacationWidgetViewModel.ViewIntent.StartDateChanged(it)) }
                        )
                    }

                    BasicSettingsField(title = stringResource(R.string.vacation_widget_vacation_selection_title)) {
                        GenericDropdownMenu(
                            selectedTitle = state.value.type.title,
                            titles = VacationType.valuesSorted().map { it.title }.toList(),
                            onSelected = { titleSelected ->
                                viewModel.sendViewIntent(VacationWidgetViewModel.ViewIntent.TypeChanged(VacationType.values().find { it.title == titleSelected } ?: VacationType.valuesSorted().first()))
                            }
                        )
                    }
                }
            }

            BasicSettingsField(title = stringResource(R.string.vacation_widget_destination_title)) {
                AutoCompleteTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            // Focus drives visibility: gaining focus hides the other fields and
                            // losing focus shows them again.
                            hideSearchView.value = !it.isFocused
                        },
                    text = state.value.query,
                    onTextChanged = {
                        viewModel.sendViewIntent(VacationWidgetViewModel.ViewIntent.QueryChanged(it))
                    },
                    predictions = state.value.queryPredictions,
                    onItemClick = { _, selectedPrediction ->
                        selectedPrediction.onItemClick()
                        manager.clearFocus()
                        hideSearchView.value = true
                    },
                    onCloseClicked = {
                        viewModel.sendViewIntent(VacationWidgetViewModel.ViewIntent.ClearSearchResult)
                        manager.clearFocus()
                        hideSearchView.value = true
                    },
                    placeholder = {
                        Text(stringResource(id = R.string.widget_settings_location_hint))
                    }
                )
            }

            AnimatedVisibility(visible = hideSearchView.value) {
                // The view model turns saving on by supplying the onSaveAndFinishRequested
                // callback; while that callback is null the button stays disabled and the click
                // does nothing.
                val saveButtonEnabled = state.value.onSaveAndFinishRequested != null
                WeatherButton(
                    isEnabled = saveButtonEnabled,
                    onClick = { state.value.onSaveAndFinishRequested?.invoke() }
                )
            }
        }
    }
}

/**
 * Lays out a full-width body2 caption with an 8 dp gap above the given content, so every settings
 * input has the same spacing.
 */
@Composable
private fun BasicSettingsField(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = title,
            style = MaterialTheme.typography.body2,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(8.dp))
        content()
    }
}
