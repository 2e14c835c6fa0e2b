/*
 * Defines the app's Compose colours as ARGB constants and combines the main ones into the Material
 * colour set of its light theme; the theme_ values are further shades outside that set.
 */
package de.elletec.wetter.presentation.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * The app's palette for Compose. The names and values are those of the colour resources
 * (res/values/colors.xml), so views and Compose draw the same colours.
 */
val weather_primary = Color(0xFF0A2463)
/**
 * Same value as theme_weather_primaryDark, so a change to one does not carry over to the other.
 */
val weather_primary_variant = Color(0xFF061640)
val weather_secondary = Color(0xFFFFC629)
val weather_secondary_variant = Color(0xFFF2A900)
val weather_background = Color(0xFF061A40)
val weather_surface = Color(0xFFFFFFFF)
val weather_error = Color(0xFFD32F2F)
val weather_on_primary = Color(0xFFFFFFFF)
val weather_on_secondary = Color(0xFF0A2463)
val weather_on_background = Color(0xFFFFFFFF)
/**
 * Equal in value to weather_primary and weather_on_secondary, so content on surfaces and on the
 * secondary colour uses the primary colour's value.
 */
val weather_on_surface = Color(0xFF0A2463)
val weather_on_error = Color(0xFFFFFFFF)

val weather_black = Color(0xFF000000)
/**
 * Values are 0xAARRGGBB, so the top byte is the alpha: 0x99 is 153 of 255, which draws this black
 * at 60 percent opacity.
 */
val weather_black_60 = Color(0x99000000)
val weather_white = Color(0xFFFFFFFF)
val weather_blue = Color(0xFF1565C0)
val weather_grey_200 = Color(0xFFEEEEEE)
val weather_grey_300 = Color(0xFFE0E0E0)
val weather_grey_400 = Color(0xFFBDBDBD)
val weather_cloud_blue_300 = Color(0xFF90A4C8)
val weather_cloud_blue_500 = Color(0xFF5C77A6)
val weather_rainy_blue_700 = Color(0xFF1F5F99)
val weather_sky_blue = Color(0xFF4FA8E8)
val weather_sunny_400 = Color(0xFFFFD54F)
val weather_sunny_500 = Color(0xFFFFC107)

val theme_weather_primaryLight = Color(0xFF1B3A8A)
val theme_weather_primaryDark = Color(0xFF061640)
val theme_weather_primaryDarkVariant = Color(0xFF030B26)
/**
 * An alias rather than a literal, so it always follows weather_white.
 */
val theme_weather_white = weather_white

/**
 * Material colours of the app's one (light) theme; widgets read them through [getWeatherAppLightColors].
 */
val weatherAppLightColors: Colors = lightColors(
    primary = weather_primary,
    primaryVariant = weather_primary_variant,
    secondary = weather_secondary,
    secondaryVariant = weather_secondary_variant,
    background = weather_background,
    surface = weather_surface,
    error = weather_error,
    onPrimary = weather_on_primary,
    onSecondary = weather_on_secondary,
    onBackground = weather_on_background,
    onSurface = weather_on_surface,
    onError = weather_on_error,
)
