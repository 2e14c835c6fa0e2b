/*
 * Draws a line of centred text in the current Material theme's onPrimary colour, so it stays
 * readable on primary-coloured backgrounds. Callers must pass the modifier and font size; the
 * weight defaults to Light.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

@Composable
fun TextCenteredOnPrimary(
    modifier: Modifier,
    text: String,
    fontWeight: FontWeight = FontWeight.Light,
    fontSize: TextUnit
) {
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colors.onPrimary,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = TextAlign.Center
    )
}
