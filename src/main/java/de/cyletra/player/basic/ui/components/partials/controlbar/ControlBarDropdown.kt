/*
 * Shows a list of dropdown items in a popup and reports the one the user taps. ControlBarDropdown
 * places a popup near its parent layout, with a dimmed vertical list inside. Each row is checked
 * against currentSelection; a matching row gets bold text and a check icon. Taps go to onSelect,
 * and dismissal goes to onDismissRequest. ControlBarMenuPreview shows the dropdown filled with the
 * six playback speed items, with Normal selected.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.data.ControlBarDropdownItem
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.extensions.toImmutableList

/**
 * A component that displays a dropdown menu with a [ControlBarDropdownItem] list.
 *
 * @param items A list of [ControlBarDropdownItem].
 * @param currentSelection The item that should be highlighted.
 * @param onDismissRequest Callback function that triggers if the dropdown gets dismissed.
 * @param offset The offset to position the dropdown.
 * @param onSelect Callback function that triggers when an item gets selected.
 */
@Composable
fun <T : ControlBarDropdownItem> ControlBarDropdown(
    items: ImmutableList<T>,
    currentSelection: T?,
    onDismissRequest: () -> Unit,
    offset: IntOffset = IntOffset.Zero,
    onSelect: (T) -> Unit,
) {
    // The popup's bottom end is aligned to its parent's bottom end, then shifted by offset. With
    // the default IntOffset.Zero the corners coincide.
    Popup(
            alignment = Alignment.BottomEnd,
            offset = offset,
            onDismissRequest = onDismissRequest,
    ) {

        // The black background at 75% alpha keeps the white text readable over video.
        LazyColumn(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = .75f))
                    .padding(vertical = 4.dp, horizontal = 0.dp)
        ) {

            // A row counts as selected only when currentSelection is non-null and both its runtime
            // class and its text match; equals is never used. For example,
            // PlaybackSpeedDropdownItem.Normal against itself is selected. A different item type
            // with the same text is not. If currentSelection is null, no row is highlighted.
            items(items) { item ->

                val isSelectedItem =
                        currentSelection != null && item.javaClass == currentSelection.javaClass && item.text == currentSelection.text

                // The clickable modifier comes before the padding, so the padded area around the
                // text also responds to taps.
                Row(
                        modifier = Modifier
                            .clickable {
                                // Selecting an item only calls onSelect and never
                                // onDismissRequest, so the caller decides whether the popup
                                // closes.
                                onSelect(item)
                            }
                            .padding(vertical = 4.dp, horizontal = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                ) {

                    val fontWeight =
                            if (isSelectedItem) FontWeight.Bold
                            else FontWeight.Normal

                    // The 26.dp end padding keeps a gap between the label and the check icon,
                    // which only the selected row shows.
                    Text(
                            text = item.text,
                            modifier = Modifier.padding(start = 0.dp, end = 26.dp, top = 0.dp, bottom = 0.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            lineHeight = 30.sp,
                            fontWeight = fontWeight,
                    )

                    // The test tag is added only here, so tests can find the highlighted row by
                    // it.
                    if (isSelectedItem) {
                        Icon(
                                modifier = Modifier.testTag("control_bar_dropdown_active"),
                                imageVector = ImageVector.vectorResource(R.drawable.icon_basic_ui_selected),
                                contentDescription = null,
                                tint = Color.White,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Puts a "Menu" label and the dropdown in a full-size box aligned to the bottom end. Both
 * callbacks do nothing.
 */
@Composable
fun ControlBarMenuPreview() {

    Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd
    ) {

        Text(
                text = "Menu"
        )

        // The items are listed as ControlBarDropdownItem, so T is inferred as that base type.
        // Normal is passed as currentSelection, so its row is the one drawn bold with the icon.
        ControlBarDropdown(
                items =
                        listOf<ControlBarDropdownItem>(
                                PlaybackSpeedDropdownItem.Slowest,
                                PlaybackSpeedDropdownItem.Slower,
                                PlaybackSpeedDropdownItem.Normal,
                                PlaybackSpeedDropdownItem.Fast,
                                PlaybackSpeedDropdownItem.Faster,
                                PlaybackSpeedDropdownItem.Fastest,
                        ).toImmutableList(),
                currentSelection = PlaybackSpeedDropdownItem.Normal,
                onDismissRequest = {},
                onSelect = {},
        )

    }
}
