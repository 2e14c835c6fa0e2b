/*
 * Shows a control-bar icon button that opens a dropdown of selectable items, with the parent
 * owning the expanded flag and receiving open, dismiss and select events. A remembered timestamp,
 * written on dismissal and read on click, stops the click that dismisses the dropdown from
 * reopening it right away.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset

import com.google.common.collect.ImmutableList

import de.cyletra.player.basic.ui.data.ControlBarDropdownItem

@Composable
fun <T : ControlBarDropdownItem> ControlBarDropdownButton(
    modifier: Modifier = Modifier,
    icon: Int,
    expanded: Boolean,
    onDropDownShownClicked: () -> Unit,
    onDismissRequest: () -> Unit,
    list: ImmutableList<T>?,
    item: T?,
    onDropdownItemSelected: (T) -> Unit,
) {
    // Holds the time of the last dismissal, not of a click; 0 means the dropdown has never been
    // dismissed.
    var lastClickTime: Long by remember { mutableLongStateOf(0) }

    // Clicks within 250 ms after the dropdown was dismissed don't reopen it
    val onButtonClick: () -> Unit = remember(onDropDownShownClicked) {
        {
            // With a dismissal at t = 1000, a click at 1200 is ignored (200 ≤ 250) and a click at
            // 1300 opens the dropdown.
            if (lastClickTime == 0L || System.currentTimeMillis() - lastClickTime > 250) {
                onDropDownShownClicked()
            }
        }
    }
    val onDropdownDismiss: () -> Unit = remember(onDismissRequest) {
        {
            // The time is stored before the parent is told, so a click arriving right after still
            // sees the new value.
            lastClickTime = System.currentTimeMillis()
            onDismissRequest()
        }
    }

    // The caller's modifier goes to the button, not to this Box; unbounded width lets the dropdown
    // be measured wider than the incoming constraints.
    Box(modifier = Modifier.wrapContentWidth(unbounded = true)) {
        // Updated on every button resize; it stays 0 until the first measurement.
        var buttonHeight: Int by remember { mutableIntStateOf(0) }

        ControlBarButton(
            icon,
            modifier.onSizeChanged { size -> buttonHeight = size.height },
            onClick = onButtonClick
        )

        if (expanded) {
            // A null list is shown as empty, and the offset is the negated button height, so a
            // 48-pixel button gives IntOffset(0, -48).
            ControlBarDropdown(
                items = list ?: ImmutableList.of(),
                currentSelection = item,
                onDismissRequest = onDropdownDismiss,
                offset = IntOffset(0, -buttonHeight),
                onSelect = onDropdownItemSelected
            )
        }
    }
}
