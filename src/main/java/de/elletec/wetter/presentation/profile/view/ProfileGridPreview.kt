/*
 * Previews ProfileGrid with four GridItem text pairs for sun and shade temperature, visibility and
 * UV index, plus the number 3 passed positionally as its second argument.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.presentation.shared.adapter.GridItem

@Preview
@Composable
fun ProfileGridPreview() {
    ProfileGrid(
        listOf(
            GridItem("In der Sonne", "25°"),
            GridItem("Im Schatten", "20°"),
            GridItem("Sichtweite", "10 km"),
            GridItem("UV-Index", "5")
        ), 3
    )
}
