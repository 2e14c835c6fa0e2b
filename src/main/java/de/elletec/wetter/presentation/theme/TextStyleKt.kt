/*
 * Converts Compose text styles and their font weight and style into Glance text styles for
 * widgets. toGlance passes the size through unchanged, maps weight and style with the two
 * converters below, and gives the same colour for day and night. The font family is picked by
 * name: a Bold weight gets the bold family, and every other weight gets the regular one.
 */
@file:JvmName("TextStyleKt")

package de.elletec.wetter.presentation.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.glance.color.ColorProvider
import androidx.glance.text.FontFamily
import androidx.glance.text.TextAlign

fun androidx.compose.ui.text.TextStyle.toGlance(
    color: Color,
    textAlign: TextAlign = TextAlign.Start
) = androidx.glance.text.TextStyle(
    color = ColorProvider(color, color),
    fontSize = this.fontSize,
    fontWeight = this.fontWeight?.toGlance(),
    fontStyle = this.fontStyle?.toGlance(),
    textAlign = textAlign,
    fontFamily = if (this.fontWeight == FontWeight.Bold) {
        FontFamily("plus_jakarta_sans_bold")
    } else {
        FontFamily("plus_jakarta_sans_regular")
    }
)

/**
 * Any style other than Normal or Italic falls back to Normal.
 */
fun FontStyle.toGlance(): androidx.glance.text.FontStyle {
    return when (this) {
        FontStyle.Normal -> androidx.glance.text.FontStyle.Normal
        FontStyle.Italic -> androidx.glance.text.FontStyle.Italic
        else -> androidx.glance.text.FontStyle.Normal
    }
}

/**
 * Only Normal, Bold and Medium are mapped, so SemiBold or Light, for example, become Normal.
 */
fun FontWeight.toGlance(): androidx.glance.text.FontWeight {
    return when (this) {
        FontWeight.Normal -> androidx.glance.text.FontWeight.Normal
        FontWeight.Bold -> androidx.glance.text.FontWeight.Bold
        FontWeight.Medium -> androidx.glance.text.FontWeight.Medium
        else -> androidx.glance.text.FontWeight.Normal
    }
}
