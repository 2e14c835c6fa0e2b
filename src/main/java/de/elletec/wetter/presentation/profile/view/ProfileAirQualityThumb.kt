/*
 * Draws a slider thumb with a fixed look: an 18 dp white circle with a 2 dp shadow and a 3 dp
 * black ring.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileAirQualityThumb(it: SliderState) {
    // Modifier order sets the layering: shadow first, then the white fill, then the border on top.
    // A border is drawn inside the bounds, so 18 − 2 × 3 leaves a 12 dp white centre.
    Box(
        modifier = Modifier
            .size(18.dp)
            .shadow(2.dp, CircleShape)
            .background(Color.White, CircleShape)
            .border(3.dp, Color.Black, CircleShape)
    )
}
