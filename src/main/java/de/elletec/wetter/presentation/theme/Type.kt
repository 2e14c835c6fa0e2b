/*
 * Defines the app's Material typography: one Open Sans family registered in five weights, each
 * upright and italic, and a Typography using it as the default family.
 */
package de.elletec.wetter.presentation.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.elletec.wetter.R

/**
 * Set of Material typography styles to start with
 */

val fontFamily = FontFamily(
    Font(R.font.opensans_light, FontWeight.Light),
    Font(R.font.opensans_regular, FontWeight.Normal),
    Font(R.font.opensans_semibold, FontWeight.SemiBold),
    Font(R.font.opensans_bold, FontWeight.Bold),
    Font(R.font.opensans_extrabold, FontWeight.ExtraBold),
    Font(R.font.opensans_lightitalic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.opensans_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.opensans_semibolditalic, FontWeight.SemiBold, FontStyle.Italic),
    Font(R.font.opensans_bolditalic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.opensans_extrabolditalic, FontWeight.ExtraBold, FontStyle.Italic)
)

/**
 * Because defaultFontFamily fills every style that has no family of its own, the styles set here
 * and the unset ones that keep Material defaults (h2, h4, button, caption, overline) all render in
 * Open Sans. Each weight used here, Normal and SemiBold, has a registered Font, so h1 at SemiBold
 * resolves to opensans_semibold. Line heights follow two ratios: h1 28/20 and body1 22.4/16 give
 * 1.4, while h3 21.6/18, subtitle1 15.6/13 and subtitle2 13.6/11.33 give about 1.2.
 */
val Typography = Typography(
    defaultFontFamily = fontFamily,
    h1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        letterSpacing = 0.02.sp,
        lineHeight = 28.sp
    ),
    h3 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        letterSpacing = 0.02.sp,
        lineHeight = 21.6.sp
    ),
    h5 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp,
        letterSpacing = 0.sp
    ),

    h6 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = (-0.03).sp,
        fontStyle = FontStyle.Normal
    ),
    subtitle1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        letterSpacing = (-0.41).sp,
        lineHeight = 15.6.sp
    ),
    subtitle2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        letterSpacing = (-0.41).sp,
        lineHeight = 13.6.sp
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 22.4.sp
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp
    )
)
