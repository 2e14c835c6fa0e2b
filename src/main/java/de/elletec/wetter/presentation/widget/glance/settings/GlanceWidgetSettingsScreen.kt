/*
 * Builds the Compose settings screen for a Glance home-screen widget, where the user picks a
 * location, refreshes the widget, turns on background updates and chooses its colors.
 * GlanceWidgetSettingsScreen collects the ViewModel's ViewState and turns every user action into a
 * ViewIntent sent through sendViewIntent, so the ViewModel owns all state. The private composables
 * below only render that state and raise callbacks. On Android Q and newer, a background location
 * permission dialog is shown over the scaffold while the state asks for it. The color swatches
 * draw a checkerboard under the chosen color so that transparency can be seen.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import android.os.Build
import android.os.PowerManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.dialogs.BackgroundLocationPermissionDialog
import de.elletec.wetter.presentation.shared.dialogs.BackgroundLocationType
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.shared.views.WeatherThemeSwitch
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_secondary
import de.elletec.wetter.presentation.widget.LocationInputField
import de.elletec.wetter.presentation.widget.WidgetSettingsField
import yuku.ambilwarna.AmbilWarnaDialog

@Composable
fun GlanceWidgetSettingsScreen(viewModel: GlanceWidgetSettingsViewModel) {
    // collectAsState recomposes the whole screen on each new ViewState, so every section below
    // reads the latest values.
    val viewState: GlanceWidgetSettingsViewModel.ViewState by viewModel.viewState.collectAsState()
    // The context is passed into UpdateWidgetIntent because the ViewModel needs it to update the
    // widget.
    val context = LocalContext.current

    WeatherScaffold(
        topBar = ComposableSingletonsGlanceWidgetSettingsScreenKt.topBarLambda,
        content = {
            GlanceWidgetSettingsView(
                viewState = viewState,
                values = it,
                onSearchChanged = { searchText ->
                    viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.LocationSearchChanged(searchText))
                },
                onUpdateWidget = { updateLocation ->
                    viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.UpdateWidgetIntent(context, updateLocation))
                },
                onPermissionsDialog = { show ->
                    viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.PermissionsDialog(show))
                },
                onBackgroundColorChanged = { color ->
                    viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.UpdateBackground(color))
                },
                onToggleForeground = {
                    viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.ToggleForeground)
                }
            )
        }
    )

    // Background location is a separate permission from Q (API 29) onward, so the dialog is
    // skipped entirely on older releases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        AnimatedVisibility(
            visible = viewState.showBackgroundLocationDialog
        ) {
            // A grant sends CheckPermissionsGranted so the ViewModel can re-check the permission,
            // while dismissing sends PermissionsDialog(false), which clears
            // showBackgroundLocationDialog and hides the dialog.
            BackgroundLocationPermissionDialog(
                backgroundLocationType = BackgroundLocationType.WIDGET_SETTINGS,
                onPermissionGranted = {
                    viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.CheckPermissionsGranted)
                },
                onDismiss = {
                    viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.PermissionsDialog(false))
                }
            )
        }
    }
}

/**
 * Stateless view: it only reads viewState and reports input through the callbacks, which is why
 * the preview can drive it with a hand-built ViewState and no-op lambdas.
 */
@Composable
private fun GlanceWidgetSettingsView(
    viewState: GlanceWidgetSettingsViewModel.ViewState,
    values: PaddingValues,
    onSearchChanged: (String) -> Unit,
    onUpdateWidget: (Boolean) -> Unit,
    onPermissionsDialog: (Boolean) -> Unit,
    onBackgroundColorChanged: (Color) -> Unit,
    onToggleForeground: () -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The safe cast gives null if the service is missing, and the power-save check further down
    // then treats null as not in power-save mode.
    val powerManager =
        context.getSystemService(android.content.Context.POWER_SERVICE) as? PowerManager

    // The scaffold's insets are applied before the 16 grid spacing, so the content stays clear of
    // the top bar and is indented on top of that.
    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
        .padding(values)
        .padding(dimen.gridSpacing16)
        .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing24),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WidgetSettingsField(title = stringResource(id = R.string.widget_settings_text_location)) {
            // selectSearchView is left as a no-op here, so only text changes and result clicks are
            // handled.
            LocationInputField(
                search = viewState.locationSearch,
                searchResults = viewState.locationSearchResults,
                savedLocations = viewState.savedLocations,
                selectSearchView = {},
                onSearchChanged = onSearchChanged,
                onResultClicked = { location ->
                    focusManager.clearFocus()
                    location.onResultClicked()
                }
            )
        }

        if (viewState.showLastUpdateContainer) {
            OnBackgroundDivider()

            // An empty lastUpdate shows the "never" string. Any other value is inserted into the
            // formatted last-update text.
            val lastUpdateText = if (viewState.lastUpdate.isNotEmpty()) {
                stringResource(R.string.widget_settings_text_last_update_date, viewState.lastUpdate)
            } else {
                stringResource(R.string.global_never)
            }

            LastUpdateSection(
                lastUpdateText = lastUpdateText,
                lastUpdateColor = viewState.colors.lastUpdateColor
            ) {
                // The refresh icon passes false for updateLocation, while the save button passes
                // true, so the two actions reach the same intent with different flags.
                onUpdateWidget.invoke(false)
            }
        }

        if (viewState.showUpdateInBackground) {
            OnBackgroundDivider()

            // The switch is always drawn unchecked, so toggling it only asks the ViewModel to open
            // the permission dialog.
            BackgroundUpdateSection {
                onPermissionsDialog.invoke(true)
            }
        }

        OnBackgroundDivider()

        Column(
            verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.widget_settings_text_design),
                style = MaterialTheme.typography.body1
            )

            ColorSelectionRow(
                rowTitle = stringResource(R.string.widget_settings_text_background_color),
                rowColor = viewState.colors.backgroundColor,
                onClick = {
                    AmbilWarnaDialog(
                        context,
                        viewState.colors.backgroundColor.toArgb(),
                        true,
                        object : AmbilWarnaDialog.OnAmbilWarnaListener {
                            // Cancelling leaves the background color unchanged.
                            override fun onCancel(dialog: AmbilWarnaDialog?) {}

                            override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
                                // The picker returns an ARGB int, and Color(Int) turns it into a
                                // Compose color before it goes to the ViewModel.
                                onBackgroundColorChanged(Color(color))
                            }
                        }
                    ).show()
                }
            )

            ColorSelectionRow(
                rowTitle = stringResource(R.string.widget_settings_text_foreground_color),
                rowColor = viewState.colors.foregroundColor,
                onClick = onToggleForeground
            )
        }

        if (powerManager?.isPowerSaveMode == true) {
            Text(
                text = stringResource(id = R.string.widget_settings_text_power_saving_mode_activated),
                color = weather_secondary,
                style = MaterialTheme.typography.subtitle1,
            )
        }

        // Saving stays disabled until a location is selected, meaning the first element of
        // selectedLocation is non-null.
        WeatherButton(
            text = stringResource(id = R.string.global_save),
            enabled = viewState.selectedLocation.first != null,
            onClick = { onUpdateWidget.invoke(true) }
        )
    }
}

@Preview
@Composable
private fun GlanceWidgetSettingsViewPreview() {
    // The preview leaves colors and selectedLocation at their ViewState defaults, so the save
    // button's enabled state depends on those defaults.
    val viewState = GlanceWidgetSettingsViewModel.ViewState(
        locationSearch = "Test",
        locationSearchResults = emptyList(),
        savedLocations = emptyList(),
        lastUpdate = "Gestern",
        showLastUpdateContainer = true,
        showUpdateInBackground = true,
        showBackgroundLocationDialog = true,
    )
    GlanceWidgetSettingsView(
        viewState = viewState,
        values = PaddingValues(),
        onSearchChanged = {},
        onUpdateWidget = {},
        onPermissionsDialog = {},
        onBackgroundColorChanged = {},
        onToggleForeground = {}
    )
}

@Composable
private fun OnBackgroundDivider() {
    // Uses onBackground so the divider contrasts with the screen background in either theme.
    Divider(
        color = MaterialTheme.colors.onBackground
    )
}

@Composable
private fun LastUpdateSection(
    lastUpdateText: String,
    lastUpdateColor: Color,
    onClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) makes the text column take all remaining width and pushes the refresh icon to
        // the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.widget_settings_text_last_update_title),
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(dimen.gridSpacing8))
            Text(
                text = lastUpdateText,
                style = MaterialTheme.typography.subtitle1.copy(color = lastUpdateColor)
            )
        }

        IconButton(onClick = { onClick() }) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
private fun LastUpdateSectionPreview() {
    LastUpdateSection(
        lastUpdateText = "Gestern",
        lastUpdateColor = Color.Red,
        onClick = {}
    )
}

@Composable
private fun BackgroundUpdateSection(
    onClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label takes the remaining width, which keeps the switch right-aligned.
        Text(
            text = stringResource(R.string.widget_settings_text_background_refresh),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1
        )

        WeatherThemeSwitch(
            checked = false,
            onCheckedChange = { onClick() }
        )
    }
}

@Preview
@Composable
private fun BackgroundUpdateSectionPreview() {
    BackgroundUpdateSection(
        onClick = {}
    )
}

@Composable
private fun ColorSelectionRow(
    rowTitle: String,
    rowColor: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = rowTitle,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.subtitle1
        )

        // Modifier order matters here. clip comes first, so both the checkerboard and the color
        // are cut to the shape. The checkerboard is drawn behind the color, so a semi-transparent
        // or Color.Transparent color (as in the transparent preview) shows the pattern through it.
        // The border is drawn last, on top.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(shape = default)
                .drawCheckeredBackground()
                .background(color = rowColor)
                .border(
                    width = 1.dp,
                    color = Color.White,
                    shape = default
                )
                .clickable(
                    onClick = { onClick() }
                )
        )
    }
}

@Preview
@Composable
private fun ColorSelectionRowPreview() {
    ColorSelectionRow(
        rowTitle = "Hintergrundfarbe",
        rowColor = Color.Green,
        onClick = {}
    )
}

@Preview
@Composable
private fun ColorSelectionRowTransparentPreview() {
    ColorSelectionRow(
        rowTitle = "Hintergrundfarbe",
        rowColor = Color.Transparent,
        onClick = {}
    )
}

/**
 * Fills the area with rows of 8dp squares whose colors alternate by column. Dark squares fall in
 * even columns. Each odd layer is shifted half a square to the right. Example at density 1 on the
 * 34px swatch: squareSize is 8, rows run 0..(34/8/2)=0..2 and columns run 0..(34/8)=0..4. The
 * inclusive ranges add one extra row and column, which covers the remainder that integer division
 * drops, and the swatch's clip trims anything drawn past its edge.
 */
private fun Modifier.drawCheckeredBackground(): Modifier = composed {
    val colorLight = Color.LightGray
    val colorDark = Color.DarkGray

    drawBehind {
        val squareSize = 8.dp.toPx()
        val layersHeight = 2

        // With layersHeight 2, layer runs 0, 1 and 2. Each layer's row r starts at layer*8 + r*16
        // px, so layer 1 fills the gaps between layer 0's rows.
        for (layer in 0..layersHeight) {
            val upperLayer = layer % 2 == 0

            for (row in 0..size.height.toInt() / squareSize.toInt() / layersHeight) {
                for (column in 0..size.width.toInt() / squareSize.toInt()) {
                    val dark = column % 2 == 0
                    val topOffset = layer * squareSize + row * squareSize * layersHeight
                    val leftOffset = column * squareSize

                    drawRect(
                        color = if (dark) colorDark else colorLight,
                        topLeft = Offset(
                            x = if (upperLayer) leftOffset else (squareSize / 2 + leftOffset),
                            y = topOffset
                        ),
                        size = Size(squareSize, squareSize)
                    )
                }
            }
        }
    }
}
