/*
 * Supplies a black-and-white Material theme for the player's audio UI, choosing white-on-black or
 * black-on-white from the isDarkMode flag read out of the composition local. The local defaults to
 * a PlayerBasicTheme with isAudio true and dark mode off, so without an enclosing provider the
 * light scheme applies. Text defaults to the chosen primary color.
 */
@file:JvmName("PlayerBasicThemeKt")

package de.cyletra.player.basic.ui.themes

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Callers provide a PlayerBasicTheme here to select dark or light colors, and compositionLocalOf
 * recomposes readers when a new value is provided.
 */
val LocalPlayerBasicComposition: ProvidableCompositionLocal<PlayerBasicTheme> =
    compositionLocalOf { PlayerBasicTheme(isAudio = true) }

@Composable
fun PlayerBasicAudioUITheme(content: @Composable () -> Unit) {
    val darkColorScheme = darkColorScheme(
        primary = Color.White,
        secondary = Color.White,
        tertiary = Color.White,
        surface = Color.White,
        surfaceVariant = Color.White.copy(alpha = 0.3f),
        background = Color.Black,
        onPrimary = Color.White,
        onSecondary = Color.White,
        onTertiary = Color.White,
        onSurface = Color.White,
        onBackground = Color.White,
    )

    val lightColorScheme = lightColorScheme(
        primary = Color.Black,
        secondary = Color.Black,
        tertiary = Color.Black,
        surface = Color.Black,
        surfaceVariant = Color.Black.copy(alpha = 0.1f),
        background = Color.White,
        onPrimary = Color.Black,
        onSecondary = Color.Black,
        onTertiary = Color.Black,
        onSurface = Color.Black,
        onBackground = Color.Black,
    )

    val isDarkMode = LocalPlayerBasicComposition.current.isDarkMode

    val colors = when (isDarkMode) {
        true -> darkColorScheme
        false -> lightColorScheme
    }

    MaterialTheme(
        colorScheme = colors,
    ) {
        // This is read inside the MaterialTheme block, so primary comes from the scheme just
        // chosen: white in dark mode and black in light mode.
        ProvideTextStyle(
            value = TextStyle(
                color = MaterialTheme.colorScheme.primary,
            ),
            content = content,
        )
    }
}
