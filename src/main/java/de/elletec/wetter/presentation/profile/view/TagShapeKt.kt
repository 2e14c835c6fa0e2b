/*
 * Preview that clips a 200dp square box to a TagShape and fills it sky blue, for viewing the tag
 * outline in the IDE.
 */
@file:JvmName("TagShapeKt")

package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.presentation.theme.weather_sky_blue

@Preview
@Composable
fun TagShapePreview() {
    // With tipSize 50dp in a 200dp box, the rounded body spans the top 150dp and the needle tip
    // touches the bottom edge.
    val needleShape = TagShape(
        cornerRadius = 20.dp,
        tipSize = 50.dp,
        tipCornerRadius = 5.dp
    )

    Box(
        modifier = Modifier
            .size(200.dp) // Set the size of the box
            .clip(needleShape)
            .background(weather_sky_blue)
    )
}
