/*
 * Draws a text label turned a quarter turn counter-clockwise as an upright strip on a
 * surface-coloured background. Rotation only changes drawing, so vertical swaps the measured size
 * and the layout reserves the upright footprint.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.elletec.wetter.presentation.theme.TextStyle

@Composable
fun ProfileBarSeparatorView(label: String) {
    Text(
        text = label,
        modifier = Modifier.padding(bottom = 20.dp).vertical().width(120.dp).rotate(-90f).background(
            color = MaterialTheme.colors.surface
        ).padding(4.dp),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = TextStyle.Regular.label
    )
}

/**
 * Measures the child with the incoming constraints, reports it with width and height swapped and
 * shifts it so both centres coincide. For example, a 120 by 24 child gets a 24 by 120 slot and is
 * placed at x = -48, y = 48.
 */
fun Modifier.vertical() = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    layout(placeable.height, placeable.width) {
        placeable.place(
            x = -(placeable.width / 2 - placeable.height / 2),
            y = -(placeable.height / 2 - placeable.width / 2)
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFF6D101)
private fun ProfileBarSeparatorViewPreview() {
    // The 100 dp box is narrower than the label's unrotated 120 dp width.
    Box(modifier = Modifier.width(100.dp), contentAlignment = Alignment.TopStart) {
        ProfileBarSeparatorView("Morgen")
    }
}
