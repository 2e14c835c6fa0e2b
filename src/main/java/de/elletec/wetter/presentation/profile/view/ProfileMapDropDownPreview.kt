package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.shared.views.DropDownValue

/**
 * Dropdown sample with three options, the first one selected. The trailing lambda ignores
 * selection changes.
 */
@Composable
fun ProfileMapDropDownPreview() {
    MapDropDown(
        selectedValue = DropDownValue("Option 1", "1"),
        optionsList =
        listOf(
            DropDownValue("Option 1", "1"),
            DropDownValue("Option 2", "2"),
            DropDownValue("Option 3", "3")
        ),
        {}
    )
}
