/*
 * Builds the widget configuration screen in Compose and connects it to WidgetSettingsViewModel.
 * The public screen collects the view model's state and hands a snapshot to a stateless view,
 * which shows the location search, an optional last-update row, an optional background-refresh
 * switch, optional color pickers, a power-save hint and a save button. Most user actions come back
 * through lambdas that send a ViewIntent to the view model. The view model changes state, and that
 * change recomposes the tree. On Android 10 and newer, a background-location dialog is also
 * composed whenever the state flag asks for it.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import android.content.Context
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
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
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsViewModel.ViewIntent
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsViewModel.ViewState
import kotlin.math.ceil
import yuku.ambilwarna.AmbilWarnaDialog

@Composable
fun WidgetSettingsScreen(
    viewModel: WidgetSettingsViewModel
) {
    // collectAsState recomposes this screen on every new emission, so all child composables see
    // one consistent ViewState snapshot per composition.
    val state by viewModel.viewState.collectAsState()
    // The composition's context is captured here because UpdateWidgetIntent carries a Context to
    // the view model.
    val context = LocalContext.current
    WeatherScaffold(
        topBar = {
            val headline = stringResource(id = R.string.widget_settings_headline)
            Text(
                modifier = Modifier.semantics {
                    // Uses the same headline string as the visible text, so accessibility services
                    // announce exactly what is shown.
                    contentDescription = headline
                },
                text = headline,
                style = MaterialTheme.typography.h1,
            )
        },
    ) { paddingValues ->
        WidgetSettingsView(
            paddingValues = paddingValues,
            state = state,
            onSearchChanged = { value ->
                viewModel.sendViewIntent(
                    ViewIntent.LocationSearchChanged(value)
                )
            },
            onUpdateWidget = { save: Boolean ->
                viewModel.sendViewIntent(
                    ViewIntent.UpdateWidgetIntent(context, save)
                )
            },
            onUpdateInBackground = { newState ->
                viewModel.sendViewIntent(ViewIntent.PermissionsDialog(newState))
            },
            onColorChanged = { color ->
                viewModel.sendViewIntent(
                    ViewIntent.UpdateBackground(
                        color
                    )
                )
            },
            onForegroundClick = {
                viewModel.sendViewIntent(ViewIntent.ToggleForeground)
            }
        )
    }

    // Check permissions for background location in android 10 or newer
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Below Android 10 this block is never composed, so showBackgroundLocationDialog has no
        // visible effect there.
        AnimatedVisibility(visible = state.showBackgroundLocationDialog) {
            // A granted permission sends CheckPermissionsGranted, leaving the view model to decide
            // what follows.
            BackgroundLocationPermissionDialog(
                backgroundLocationType = BackgroundLocationType.WIDGET_SETTINGS,
                onPermissionGranted = {
                    viewModel.sendViewIntent(ViewIntent.CheckPermissionsGranted)
                }
            ) {
                // The dialog's last lambda argument sends PermissionsDialog(false), the same
                // intent the background switch sends with true.
                viewModel.sendViewIntent(ViewIntent.PermissionsDialog(false))
            }
        }
    }
}

/**
 * Stateless body of the screen: it reads only the given state and reports every action through the
 * callbacks, so previews can drive it with fake state.
 */
@Composable
private fun WidgetSettingsView(
    state: ViewState,
    paddingValues: PaddingValues,
    onSearchChanged: (value: String) -> Unit,
    onUpdateWidget: (save: Boolean) -> Unit,
    onUpdateInBackground: (newState: Boolean) -> Unit,
    onColorChanged: (color: Color) -> Unit,
    onForegroundClick: () -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The safe cast yields null if the service is missing, and then the power-save hint below is
    // skipped. The mode is read once per composition and is not observed, so a change only appears
    // after the next recomposition.
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    // verticalScroll comes before the paddings, so the scaffold padding and the 16 spacing scroll
    // together with the content instead of staying fixed.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(paddingValues)
            .padding(dimen.gridSpacing16)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing24)
    ) {
        WidgetSettingsField(
            title = stringResource(id = R.string.widget_settings_text_location)
        ) {
            // selectSearchView is a no-op here. A tapped result first clears focus, which hides
            // the keyboard, and then runs the result's own action.
            LocationInputField(
                search = state.locationSearch,
                searchResults = state.locationSearchResults,
                savedLocations = state.savedLocations,
                selectSearchView = { },
                onSearchChanged = onSearchChanged,
                onResultClicked = { result ->
                    focusManager.clearFocus()
                    result.onResultClicked.invoke()
                }
            )
        }
        // Each optional section adds its own divider only when it is shown, so hidden sections
        // never leave stacked dividers.
        if (state.showLastUpdateContainer) {
            OnBackgroundDivider()
            LastUpdateSection(
                lastUpdate = if (state.lastUpdate.isNotEmpty()) {
                    stringResource(
                        id = R.string.widget_settings_text_last_update_date,
                        state.lastUpdate
                    )
                } else {
                    stringResource(id = R.string.global_never)
                },
                color = state.colors.lastUpdateColor,
            ) {
                // The refresh icon passes save = false, while the save button below passes true;
                // the view model tells the two apart by this flag.
                onUpdateWidget(false)
            }
        }
        if (state.showUpdateInBackground) {
            OnBackgroundDivider()
            // Any change of the switch sends PermissionsDialog(true), which is the state flag that
            // the dialog in WidgetSettingsScreen reads.
            BackgroundUpdateSection {
                onUpdateInBackground(true)
            }
        }

        if (state.showColorsSection) {
            OnBackgroundDivider()
            Column(
                verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.widget_settings_text_design),
                    style = MaterialTheme.typography.body1
                )
                ColorSelectionRow(
                    title = stringResource(id = R.string.widget_settings_text_background_color),
                    color = state.colors.backgroundColor
                ) {
                    // A new picker is created on every tap, starting from the current background
                    // color converted to an ARGB int.
                    AmbilWarnaDialog(
                        context,
                        state.colors.backgroundColor.toArgb(),
                        true,
                        object : AmbilWarnaDialog.OnAmbilWarnaListener {
                            // Cancelling does nothing, so the stored background color stays as it
                            // was.
                            override fun onCancel(dialog: AmbilWarnaDialog?) = Unit

                            override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
                                // The picker returns an ARGB int, which is wrapped into a Compose
                                // Color before it reaches the view model.
                                onColorChanged(Color(color))
                            }
                        }
                    ).apply {
                        show()
                    }
                }
                // The foreground color has no picker. A tap only sends ToggleForeground, and the
                // view model decides the new value.
                ColorSelectionRow(
                    title = stringResource(id = R.string.widget_settings_text_foreground_color),
                    color = state.colors.foregroundColor,
                    onClick = onForegroundClick
                )
            }
        }
        // The hint appears only when the PowerManager is available and reports power-save mode as
        // true.
        if (powerManager?.isPowerSaveMode == true) {
            Text(
                text = stringResource(id = R.string.widget_settings_text_power_saving_mode_activated),
                color = weather_secondary,
                style = MaterialTheme.typography.subtitle1
            )
        }
        // Saving stays disabled until the first component of the selectedLocation pair is
        // non-null.
        WeatherButton(
            text = stringResource(id = R.string.global_save),
            onClick = { onUpdateWidget(true) },
            enabled = state.selectedLocation.first != null
        )
    }
}

/**
 * For use in previews only!
 */
@Composable
private fun WidgetSettingsViewPreview() {
    // Fields not listed here, such as colors and selectedLocation, take ViewState's defaults.
    val state = ViewState(
        locationSearch = "Test",
        locationSearchResults = listOf(),
        savedLocations = listOf(),
        lastUpdate = "Gestern",
        showLastUpdateContainer = true,
        showUpdateInBackground = true,
        showBackgroundLocationDialog = true,
    )
    WidgetSettingsView(
        paddingValues = PaddingValues(),
        state = state,
        onSearchChanged = { },
        onUpdateWidget = { _ -> },
        onUpdateInBackground = { },
        onColorChanged = { },
        onForegroundClick = { }
    )
}

@Composable
private fun OnBackgroundDivider() {
    Divider(
        color = MaterialTheme.colors.onBackground
    )
}

@Composable
private fun LastUpdateSection(
    lastUpdate: String,
    color: Color,
    onChange: () -> Unit
) {
    // The weighted column takes all remaining width, which pushes the refresh IconButton to the
    // row's end.
    Row(verticalAlignment = Alignment.Top) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.widget_settings_text_last_update_title),
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(dimen.gridSpacing8))
            Text(
                text = lastUpdate,
                style = MaterialTheme.typography.subtitle1.copy(color = color)
            )
        }
        IconButton(
            onClick = { onChange() },
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_update),
                    contentDescription = stringResource(R.string.widget_settings_text_update_now),
                )
            }
        )
    }
}

/**
 * For use in previews only!
 */
@Composable
private fun LastUpdateSectionPreview() {
    LastUpdateSection(
        lastUpdate = "Gestern",
        color = Color.Red,
        onChange = { }
    )
}

@Composable
private fun BackgroundUpdateSection(
    onChange: () -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.widget_settings_text_background_refresh),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1
        )
        // The switch is always drawn unchecked. Any toggle only triggers onChange and does not
        // keep a checked state here.
        WeatherThemeSwitch(checked = false, onCheckedChange = { _ ->
            onChange()
        })
    }
}

/**
 * For use in previews only!
 */
@Composable
private fun BackgroundUpdateSectionPreview() {
    BackgroundUpdateSection {}
}

@Composable
private fun ColorSelectionRow(title: String, color: Color, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.subtitle1
        )
        // Modifier order sets the layers. The clip bounds everything to the shape, the checkered
        // pattern is drawn first, the chosen color is drawn over it so transparent colors (see the
        // transparent preview) let the checks show, the border sits on top, and the click area is
        // clipped too.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(default)
                .drawCheckeredBackground()
                .background(color)
                .border(width = 1.dp, color = Color.White, shape = default)
                .clickable {
                    onClick()
                }
        )
    }
}

/**
 * For use in previews only!
 */
@Composable
private fun ColorSelectionRowPreview() {
    ColorSelectionRow(
        title = "Hintergrundfarbe",
        color = Color.Green,
        onClick = { })
}

/**
 * For use in previews only!
 */
@Composable
private fun ColorSelectionRowTransparentPreview() {
    ColorSelectionRow(
        title = "Hintergrundfarbe",
        color = Color.Transparent,
        onClick = { })
}

/**
 * drawWithCache rebuilds the path only when the size changes, not on every frame.
 */
private fun Modifier.drawCheckeredBackground(): Modifier = composed {
    with(this) {
        drawWithCache {
            // Worked example: a 34dp box at density 1 gives 34 / 8 = 4.25, so ceil yields 5 tiles
            // per row and per column. The last tiles reach past the bounds, and the clip in
            // ColorSelectionRow cuts them off.
            val tileSize = 8.dp.toPx()
            val tileHeightCount = ceil(size.height / tileSize).toInt()
            val tileWidthCount = ceil(size.width / tileSize).toInt()
            val checkeredDrawPath = Path()
            checkeredDrawPath.apply {
                repeat(tileHeightCount) { verticalIndex ->
                    repeat(tileWidthCount) { horizontalIndex ->
                        if ((verticalIndex + horizontalIndex) % 2 == 0) {
                            addRect(
                                Rect(
                                    left = horizontalIndex * tileSize,
                                    top = verticalIndex * tileSize,
                                    right = (horizontalIndex + 1) * tileSize,
                                    bottom = (verticalIndex + 1) * tileSize
                                )
                            )
                        }
                    }
                }
            }
            // onDrawBehind paints before the element's own content. Clipping one full-size
            // light-gray rect to the path paints every filled tile in a single draw call, and the
            // empty tiles stay unpainted.
            onDrawBehind {
                clipPath(checkeredDrawPath) {
                    drawRect(
                        color = Color.LightGray,
                        size = size
                    )
                }
            }
        }
    }
}
