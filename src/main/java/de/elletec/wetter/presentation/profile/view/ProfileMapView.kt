/*
 * Draws a weather map card for one profile location: a 250 dp MapSection with a raster layer,
 * overlaid by a row of day chips at the top left, an optional drop-down at the top right and a
 * colour legend at the bottom right. ProfileMapView owns the selection state. Day chips and the
 * drop-down write into remembered states, and a derived state passes both selections to
 * uiModel.getLayerUrl, so the map's rasterLayer follows every change. The child composables report
 * choices only through callbacks, though MapDropDown also keeps its own label and open state.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.more.preciselocation.MapSection
import de.elletec.wetter.presentation.profile.model.ProfileMapUiModel
import de.elletec.wetter.presentation.shared.views.DropDownValue
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.default
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_on_background
import de.elletec.wetter.presentation.theme.weather_on_surface
import de.elletec.wetter.presentation.theme.weather_sky_blue
import de.elletec.wetter.presentation.theme.weather_surface
import java.time.Instant
import org.maplibre.android.geometry.LatLng

@Composable
fun ProfileMapView(uiModel: ProfileMapUiModel) {

    // Not keyed, so the chosen day survives recomposition even when uiModel changes. first()
    // throws on an empty list, so the model must carry at least one day.
    val selectedDay = remember {
        mutableStateOf(uiModel.days.first())
    }

    val dropDownItems = uiModel.dropDownItems
    // Keyed on the item list, so a new list resets the choice to its first entry. A null or empty
    // list yields null, which is still passed to getLayerUrl and hides the drop-down.
    val selectedItem = remember(dropDownItems) {
        mutableStateOf(uiModel.dropDownItems?.firstOrNull())
    }

    // derivedStateOf reads both state values, so picking a day or an item recomputes the URL
    // without rebuilding the remembered object. The keys are the model and the state holder
    // itself, not its current value.
    val layerUrl = remember(uiModel, selectedItem) {
        derivedStateOf {
            uiModel.getLayerUrl(selectedDay.value, selectedItem.value)
        }
    }

    Box(
        modifier = Modifier.padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The map box fixes the card's height at 250 dp. The overlays below are aligned inside the
        // outer Box, which takes that height, so BottomEnd places the legend at the map's lower
        // corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .clip(default),
            contentAlignment = Alignment.TopStart
        ) {
            //Position
            val position = LatLng(uiModel.location.lat, uiModel.location.lon)
            // The start position and zoom level are fixed, while rasterLayer changes whenever the
            // day or the drop-down selection changes.
            MapSection(
                mapStartPosition = position,
                placeId = uiModel.location.locationKey,
                mapStartZoomLevel = 7.0,
                rasterLayer = layerUrl.value
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(dimen.gridSpacing8),
            horizontalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
            verticalAlignment = Alignment.Top
        ) {
            // A chip is highlighted when it equals the stored day. Clicking writes that day back,
            // which recomputes the derived layer URL and hands MapSection a new rasterLayer.
            uiModel.days.forEach { day ->
                MapDayItem(day = day, selectedDay.value == day) {
                    selectedDay.value = it
                }
            }
        }

        MapLegend(
            uiModel.legend,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(dimen.gridSpacing8)
        )

        // Drawn only when the list exists and has a selected entry, so an empty list shows no
        // drop-down at all.
        if (uiModel.dropDownItems != null) {
            selectedItem.value?.let { value ->
                MapDropDown(
                    value,
                    uiModel.dropDownItems,
                    onItemChanged = { selectedItem.value = it },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(dimen.gridSpacing8),
                )
            }
        }
    }
}

@Composable
private fun MapDayItem(
    day: ProfileMapUiModel.ProfileMapDay,
    selected: Boolean,
    onClick: (ProfileMapUiModel.ProfileMapDay) -> Unit
) {
    // Modifier order matters here. clip comes before clickable and background, so the ripple and
    // the fill follow the clipped shape. padding comes last, so it sits inside the coloured
    // background.
    Text(
        modifier = Modifier
            .clip(default)
            .clickable { onClick(day) }
            .background(if (selected) weather_sky_blue else weather_surface)
            .padding(dimen.gridSpacing8),
        text = stringResource(day.day),
        color = if (selected) weather_on_background else weather_on_surface,
        style = TextStyle.Regular.label,
    )
}


@Composable
internal fun MapDropDown(
    value: DropDownValue,
    itemList: List<DropDownValue>,
    onItemChanged: (DropDownValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    val itemName = remember(value) {
        // Seeded from value, and seeded again when value changes. Menu clicks also change it, so the
        // label updates before the caller reacts.
        mutableStateOf(value.name)
    }
    // Local to this composable. The row click toggles it, and both dismissal and an item click set
    // it back to false.
    val isExpanded = remember {
        mutableStateOf(false)
    }

    // The DropdownMenu is a child of this Row, so the menu opens anchored to the row. Clicking
    // anywhere on the row opens or closes it.
    Row(
        modifier = modifier
            .clip(default)
            .background(MaterialTheme.colors.surface)
            .clickable { isExpanded.value = !isExpanded.value }
            .padding(
                horizontal = dimen.gridSpacing8,
                vertical = dimen.gridSpacing4
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = itemName.value,
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle.Regular.label
        )
        Spacer(Modifier.width(dimen.gridSpacing8))
        // The arrow points up while the menu is open and down while it is closed.
        Icon(
            imageVector = if (isExpanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
        // filter options list
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
        ) {
            // Each click closes the menu, updates the local label at once, then reports the item.
            // When the caller passes the new value back, itemName is re-keyed to that same name.
            itemList.forEach { item ->
                DropdownMenuItem(onClick = {
                    isExpanded.value = false
                    itemName.value = item.name
                    onItemChanged.invoke(item)
                }) {
                    Text(text = item.name)
                }
            }
        }
    }
}

@Composable
private fun MapLegend(
    list: List<ProfileMapUiModel.ProfileMapLegend>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clip(default)
            .background(weather_surface)
            .padding(dimen.gridSpacing4),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing4),
    ) {
        // Entries are drawn in list order, one swatch and one label per row.
        list.forEach { legend ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(dimen.gridSpacing4)
            ) {
                // parseColor expects a colour string such as "#00FF00" and throws
                // IllegalArgumentException for a format it cannot read. That would fail the whole
                // composition rather than skip the entry.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color(android.graphics.Color.parseColor(legend.color)))
                        .size(16.dp)
                )
                Text(
                    text = legend.name,
                    color = weather_on_surface,
                    style = TextStyle.Medium.label
                )
            }
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun MapDayItemPreview() {
    // Shows the selected styling, with a click handler that does nothing.
    MapDayItem(
        ProfileMapUiModel.ProfileMapDay(R.string.global_today, Instant.now()),
        true,
    ) { }
}

@Preview(showSystemUi = true)
@Composable
private fun MapLegendPreview() {
    // Three entries with hex colours exercise the swatch parsing and the row spacing.
    MapLegend(
        listOf(
            ProfileMapUiModel.ProfileMapLegend("Low", "#00FF00"),
            ProfileMapUiModel.ProfileMapLegend("Medium", "#FFFF00"),
            ProfileMapUiModel.ProfileMapLegend("High", "#FF0000")
        )
    )
}

@Preview(showSystemUi = true)
@Composable
private fun MapDropDownPreview() {
    WeatherAppTheme { }
}
