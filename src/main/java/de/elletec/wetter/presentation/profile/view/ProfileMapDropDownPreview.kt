/*
 * Composes MapDropDown with three options, the first one preselected, and an empty trailing
 * lambda.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.shared.views.DropDownValue

@Composable
fun ProfileMapDropDownPreview() {
    // The selected value is its own DropDownValue, built from the same arguments as the first list
    // entry.
    MapDropDown(
        value = DropDownValue("Option 1", "1"),
        itemList =
        listOf(
            DropDownValue("Option 1", "1"),
            DropDownValue("Option 2", "2"),
            DropDownValue("Option 3", "3")
        ),
        {}
    )
}
