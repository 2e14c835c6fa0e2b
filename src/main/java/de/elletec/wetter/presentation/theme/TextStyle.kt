/*
 * Builds the app's Compose text styles from one font family holding five weights, from light to
 * extra bold, each upright and italic. Every style copies baseTextStyle, which sets only that
 * family, and overrides size, weight, style and line height. The two private helpers fix the size
 * and line height, so the Regular and Medium body and label styles differ only in weight. Callers
 * read the styles as TextStyle.Regular.x or TextStyle.Medium.x.
 */
package de.elletec.wetter.presentation.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.elletec.wetter.R

object TextStyle {

    /**
     * Each Font ties a font resource to a weight and style, so Compose can pick the file that
     * matches a style's fontWeight and fontStyle.
     */
    private val fontFamily = FontFamily(
        Font(R.font.plus_jakarta_sans_light, FontWeight.Light),
        Font(R.font.plus_jakarta_sans_regular, FontWeight.Normal),
        Font(R.font.plus_jakarta_sans_semi_bold, FontWeight.SemiBold),
        Font(R.font.plus_jakarta_sans_bold, FontWeight.Bold),
        Font(R.font.plus_jakarta_sans_extra_bold, FontWeight.ExtraBold),
        Font(
            R.font.plus_jakarta_sans_light_italic,
            FontWeight.Light,
            FontStyle.Italic
        ),
        Font(
            R.font.plus_jakarta_sans_italic,
            FontWeight.Normal,
            FontStyle.Italic
        ),
        Font(
            R.font.plus_jakarta_sans_semi_bold_italic,
            FontWeight.SemiBold,
            FontStyle.Italic
        ),
        Font(
            R.font.plus_jakarta_sans_bold_italic,
            FontWeight.Bold,
            FontStyle.Italic
        ),
        Font(
            R.font.plus_jakarta_sans_extra_bold_italic,
            FontWeight.ExtraBold,
            FontStyle.Italic
        )
    )

    /**
     * Fully qualified because the enclosing object is also named TextStyle and would shadow the
     * Compose class. It must stay below fontFamily, because property initializers run in
     * declaration order.
     */
    private val baseTextStyle = androidx.compose.ui.text.TextStyle(
        fontFamily = fontFamily,
    )

    /**
     * Line height is 1.5 times the size, so 13 sp gives 19.5 sp. Setting fontFamily again repeats
     * what baseTextStyle already holds.
     */
    private fun bodyTextStyle(fontWeight: FontWeight): androidx.compose.ui.text.TextStyle {
        return baseTextStyle.copy(
            fontSize = 13.sp,
            fontWeight = fontWeight,
            fontStyle = FontStyle.Normal,
            fontFamily = fontFamily,
            lineHeight = 19.5.sp
        )
    }

    /**
     * Uses the same 1.5 ratio as bodyTextStyle, so 11 sp gives 16.5 sp.
     */
    private fun labelTextStyle(fontWeight: FontWeight): androidx.compose.ui.text.TextStyle {
        return baseTextStyle.copy(
            fontSize = 11.sp,
            fontWeight = fontWeight,
            fontStyle = FontStyle.Normal,
            fontFamily = fontFamily,
            lineHeight = 16.5.sp
        )
    }

    /**
     * These styles use FontWeight.Normal, and bodyM and label come from the shared helpers. The
     * nested objects read the outer object's private base style, so the outer object is
     * initialized before any of them.
     */
    object Regular {
        val displayXXL: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 52.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            lineHeight = 65.5.sp
        )

        val bodyL: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            lineHeight = 24.sp
        )

        val bodyM: androidx.compose.ui.text.TextStyle =
            bodyTextStyle(FontWeight.Normal)

        val label: androidx.compose.ui.text.TextStyle =
            labelTextStyle(FontWeight.Normal)

        /**
         * The smallest style here, at 8 sp with a 10 sp line height, a ratio of 1.25 rather than
         * the helpers' 1.5.
         */
        val caption: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 8.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            lineHeight = 10.sp
        )
    }

    /**
     * Same scheme at FontWeight.Medium, adding the display sizes from 30 sp down to 18 sp. bodyL
     * equals Regular.bodyL except for its weight.
     */
    object Medium {
        val displayXL: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 30.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            lineHeight = 37.8.sp
        )

        val displayL: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 23.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            lineHeight = 30.sp
        )

        val displayM: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            lineHeight = 24.sp
        )

        val displayS: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            lineHeight = 22.sp
        )

        val bodyL: androidx.compose.ui.text.TextStyle = baseTextStyle.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            lineHeight = 24.sp
        )

        val bodyM: androidx.compose.ui.text.TextStyle =
            bodyTextStyle(FontWeight.Medium)

        val label: androidx.compose.ui.text.TextStyle =
            labelTextStyle(FontWeight.Medium)
    }
}
