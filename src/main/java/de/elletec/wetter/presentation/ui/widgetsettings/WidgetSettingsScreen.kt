/*
 * Renders the widget configuration screen from the view model's state flow and turns each user
 * action into a ViewIntent sent back to that view model. The state is collected once at the top,
 * and the location, last update, background refresh and colour sections appear only when their
 * flags in that state are set. The background colour comes from a colour picker dialog, while the
 * foreground colour flips between white and black. The save button is enabled only while the state
 * carries a save callback. On Android Q and later, a background location permission dialog is
 * drawn over the screen, and its visibility comes from the same state.
 */
package de.elletec.wetter.presentation.ui.widgetsettings

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.GenericDropdownMenu
import de.elletec.wetter.presentation.ui.composables.WeatherButton
import de.elletec.wetter.presentation.ui.composables.WeatherThemeSwitch
import de.elletec.wetter.presentation.ui.composables.permissions.BackgroundLocationPermissionDialog
import de.elletec.wetter.presentation.ui.composables.permissions.BackgroundLocationType
import de.elletec.wetter.presentation.theme.default
import yuku.ambilwarna.AmbilWarnaDialog

@Composable
fun WidgetSettingsScreen(viewModel: WidgetSettingsViewModel) {
    // collectAsState recomposes the screen on every new ViewState, and all the values read below
    // come from this one snapshot.
    val viewState by viewModel.viewState.collectAsState()
    val context = LocalContext.current

    // Both the background refresh switch and the permission dialog's close action go through this
    // helper. The dialog shows only once the view model reflects the request in
    // showBackgroundLocationDialog.
    fun openDialog(open: Boolean) {
        viewModel.sendViewIntent(WidgetSettingsViewModel.ViewIntent.PermissionsDialog(open))
    }

    // verticalScroll is applied before the paddings, so the inner padding and the 16dp margin
    // scroll together with the content instead of staying fixed.
    Scaffold(
        topBar = {
            TopAppBarWeather()
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(innerPadding)
                    .padding(16.dp)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {

                // Only the chosen item's locationKey goes to the view model, not its display name.
                LocationSection(viewState.dropDownItems, viewState.selectedItem) {
                    viewModel.sendViewIntent(
                        WidgetSettingsViewModel.ViewIntent.ChangeLocation(
                            it.locationKey
                        )
                    )
                }

                if (viewState.showLastUpdateContainer) {
                    OnBackgroundDivider()
                    // The text and colour shown come from state. The refresh button only sends
                    // UpdateWidgetIntent, and the new time appears once the view model emits it.
                    LastUpdateSection(viewState.lastUpdate, viewState.colors.lastUpdateColor) {
                        viewModel.sendViewIntent(WidgetSettingsViewModel.ViewIntent.UpdateWidgetIntent)
                    }
                }

                if (viewState.showUpdateInBackground) {
                    OnBackgroundDivider()
                    // This section's switch never turns itself on. Any change only asks the view
                    // model to open the permission dialog.
                    BackgroundUpdateSection {
                        openDialog(true)
                    }
                }

                if (viewState.showColorsSection) {
                    OnBackgroundDivider()
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.widget_settings_design),
                            style = MaterialTheme.typography.body1
                        )
                        ColorSelectionRow(
                            stringResource(R.string.widget_settings_background_color),
                            viewState.colors.backgroundColor
                        ) {
                            // The picker opens with the current background colour converted to an
                            // ARGB int. The result only reaches the screen through the view model,
                            // not through local state.
                            AmbilWarnaDialog(
                                context,
                                viewState.colors.backgroundColor.toArgb(),
                                true,
                                object : AmbilWarnaDialog.OnAmbilWarnaListener {
                                    override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
                                        viewModel.sendViewIntent(
                                            WidgetSettingsViewModel.ViewIntent.UpdateBackground(
                                                color
                                            )
                                        )
                                    }

                                    // Cancelling sends no intent, so the background colour stays
                                    // as it was.
                                    override fun onCancel(dialog: AmbilWarnaDialog) {}
                                }).show()
                        }

                        ColorSelectionRow(
                            stringResource(R.string.widget_settings_foreground_color),
                            viewState.colors.foregroundColor
                        ) {
                            // This toggles the colour: white becomes black, and any other value,
                            // including black or a custom colour, becomes white.
                            val newForegroundColor = if (viewState.colors.foregroundColor == Color.White) Color.Black.toArgb() else Color.White.toArgb()
                            viewModel.sendViewIntent(
                                WidgetSettingsViewModel.ViewIntent.UpdateForeground(
                                    newForegroundColor
                                )
                            )
                        }
                    }

                }
                // The `?.` makes a click a no-op when the callback is null, and the same null
                // check also disables the button.
                WeatherButton(
                    onClick = { viewState.onSaveAndFinishRequested?.invoke() },
                    enabled = viewState.onSaveAndFinishRequested != null
                )
            }
        }
    )
    // The dialog is placed after the Scaffold, so it draws on top of it. Below API 29 it is never
    // composed, even if showBackgroundLocationDialog is true.
    val os = Build.VERSION.SDK_INT
    if (os >= Build.VERSION_CODES.Q) {
        AnimatedVisibility(viewState.showBackgroundLocationDialog) {
            // A grant sends CheckPermissionsGranted so the view model can re-check the permission
            // state. Closing the dialog sends PermissionsDialog(false).
            BackgroundLocationPermissionDialog(
                modifier = Modifier.padding(horizontal = 16.dp),
                type = BackgroundLocationType.WIDGET_SETTINGS,
                onPermissionsGranted = { viewModel.sendViewIntent(WidgetSettingsViewModel.ViewIntent.CheckPermissionsGranted) },
                onPermissionsClosed = { openDialog(false) }
            )
        }
    }
}

@Composable
private fun OnBackgroundDivider() {
    // Uses the theme's onBackground colour so the separator contrasts with the screen background
    // in both themes.
    Divider(
        color = MaterialTheme.colors.onBackground
    )
}

/**
 * Shows a label followed by a dropdown of location names. The callback receives the whole item,
 * not just the name.
 */
@Composable
private fun LocationSection(
    list: List<WidgetSettingsViewModel.ViewState.LocationDropDownItem>,
    selected: WidgetSettingsViewModel.ViewState.LocationDropDownItem?,
    onClick: (WidgetSettingsViewModel.ViewState.LocationDropDownItem) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = stringResource(R.string.widget_settings_location),
            modifier = Modifier,
            style = MaterialTheme.typography.body1
        )
        Spacer(
            modifier = Modifier
                .width(width = 24.dp)
        )
        // When nothing is selected, only the label is shown and no dropdown is drawn.
        if (selected != null) {
            // The menu works with names only, so the chosen name is mapped back to an item. With
            // duplicate names the earliest item wins, and if no name matches, the first item in
            // the list is used.
            GenericDropdownMenu(
                currentItem = selected.name,
                items = list.map { it.name },
                onItemClick = {
                    onClick(list.firstOrNull { item -> item.name == it } ?: list.first())
                },
                modifier = Modifier.weight(1f)
            )
        }

    }
}

/**
 * Shows the last update text in the colour the view model chose, with a refresh button at the
 * right end.
 */
@Composable
private fun LastUpdateSection(
    lastUpdate: String,
    lastUpdateColor: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weight lets the text column fill the row, which pushes the icon button to the far
        // edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.widget_settings_last_update),
                modifier = Modifier,
                style = MaterialTheme.typography.body1
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = lastUpdate,
                modifier = Modifier,
                style = MaterialTheme.typography.subtitle1.copy(color = lastUpdateColor)
            )
        }
        IconButton(
            onClick = { onClick() },
            content = {
                Icon(
                    imageVector = Icons.Outlined.Refresh,
                    contentDescription = ""
                )
            }
        )
    }
}

/**
 * Shows a label with a switch whose checked value is fixed to false, so the switch always looks
 * off.
 */
@Composable
private fun BackgroundUpdateSection(onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.widget_settings_background_refresh),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1
        )
        // Any toggle attempt is passed to onClick. The switch's own checked argument is ignored.
        WeatherThemeSwitch(checked = false, onCheckedChange = { onClick() })
    }
}

/**
 * Shows a label and a clickable 34dp colour swatch. Clicking the swatch only calls onClick, and
 * the caller decides what happens next.
 */
@Composable
private fun ColorSelectionRow(
    text: String,
    selectedColor: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.subtitle1
        )

        // Order matters: the clip comes first so every later layer stays inside the shape. The
        // checkered pattern is drawn behind, then the chosen colour is painted over it, so a
        // translucent colour lets the checker show through. The white border goes on top.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(MaterialTheme.shapes.default)
                .drawCheckeredBackground()
                .background(selectedColor)
                .border(1.dp, Color.White, MaterialTheme.shapes.default)
                .clickable {
                    onClick.invoke()
                }
        )
    }
}

/**
 * composed is needed because MaterialTheme.shapes can only be read during composition, and a plain
 * Modifier extension is not composable.
 */
private fun Modifier.drawCheckeredBackground(): Modifier {
    return this.composed {
        Modifier.clip(MaterialTheme.shapes.default)
            .drawBehind {
                // Each cell is a third of the box in both directions. For a 102x102 px box, each
                // cell is 34x34 px and the cells start at 0, 34 and 68.
                val cellSize = size.copy(
                    width = size.width / 3,
                    height = size.height / 3
                )

                // w and h repeat the cell size as plain floats for building offsets, and x2 and y2
                // are where the third column and third row start.
                val w = size.width / 3
                val h = size.height / 3
                val x2 = w * 2
                val y2 = h * 2

                // 3x3 grid alternating gray and white cells
                drawRect(Color.Gray, size = cellSize) // Top-Left
                drawRect(Color.White, topLeft = Offset(w, 0f), size = cellSize) // Top-Center
                drawRect(Color.Gray, topLeft = Offset(x2, 0f), size = cellSize) // Top-Right

                drawRect(Color.White, topLeft = Offset(0f, h), size = cellSize) // Mid-Left
                drawRect(Color.Gray, topLeft = Offset(w, h), size = cellSize) // Mid-Center
                drawRect(Color.White, topLeft = Offset(x2, h), size = cellSize) // Mid-Right

                drawRect(Color.Gray, topLeft = Offset(0f, y2), size = cellSize) // Bottom-Left
                drawRect(Color.White, topLeft = Offset(w, y2), size = cellSize) // Bottom-Center
                drawRect(Color.Gray, topLeft = Offset(x2, y2), size = cellSize) // Bottom-Right
            }
    }
}
