/*
 * Shows a selection as a read-only text field that opens a menu of choices when tapped. The only
 * state here is the remembered expanded flag: a tap on the field sets it, and picking an item or
 * dismissing the menu clears it. The picked value is not kept here, so the field changes only when
 * the caller passes it back as currentItem.
 */
package de.elletec.wetter.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.theme.default

/**
 * Read-only field showing [currentItem]; a tap opens a menu of [items], and choosing one passes it
 * to [onItemSelected] and closes the menu.
 */
@Composable
fun DropdownInputField(
    currentItem: String,
    items: List<String>,
    onItemSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the flag across recompositions, and it starts false whenever the field enters
    // composition.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier.fillMaxWidth()) {
        // enabled = false keeps focus and the keyboard away, so the clickable modifier takes the
        // tap. The disabled colors are set so the text and the icon do not look dimmed.
        TextField(
            value = currentItem,
            onValueChange = {},
            readOnly = true,
            enabled = false,
            singleLine = true,
            textStyle = MaterialTheme.typography.body1,
            shape = default,
            trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) },
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = MaterialTheme.colors.onSurface,
                backgroundColor = MaterialTheme.colors.surface,
                disabledTrailingIconColor = MaterialTheme.colors.onSurface,
                disabledIndicatorColor = Color.Transparent,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = true },
        )
        // Tapping outside the menu or pressing back clears the flag without calling
        // onItemSelected.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // An empty list opens an empty menu. Equal strings show as separate rows but hand the
            // caller the same value.
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onItemSelected(item)
                }) {
                    Text(text = item)
                }
            }
        }
    }
}
