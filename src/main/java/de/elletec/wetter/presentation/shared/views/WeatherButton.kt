/*
 * Provides a filled and an outlined button composable, plus previews of both. Both share the
 * buttonDefault shape, padding of gridSpacing24 across and gridSpacing8 down, and a Row that
 * places optional icons around semibold bodyM text. Callers pass the label, the click callback
 * and, optionally, a modifier, colors and icons. No state is kept between calls. The previews wrap
 * each variant in WeatherAppTheme so that theme lookups resolve.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.buttonDefault
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_black

/**
 * Shows an optional leading icon, then the text, then an optional trailing icon, in that order.
 * When colors is omitted, the default reads MaterialTheme.colors.secondaryVariant, so the button
 * follows the surrounding theme. Setting enabled = false blocks clicks and switches the colors to
 * their disabled values.
 */
@Composable
fun WeatherButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors =
        ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondaryVariant),
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
) {
    // Zero elevation in every state keeps the button flat, so pressing, hovering or focusing never
    // adds a shadow.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        disabledElevation = 0.dp,
        hoveredElevation = 0.dp,
        focusedElevation = 0.dp,
    )

    Button(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = buttonDefault,
        colors = colors,
        contentPadding = PaddingValues(horizontal = dimen.gridSpacing24, vertical = dimen.gridSpacing8),
    ) {
        // Vertical centering keeps an icon aligned with the text even when their heights differ.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The gridSpacing4 spacer comes after the leading icon and before the trailing one, so
            // the gap always sits between an icon and the text. With no icons, no extra width is
            // added.
            leadingIcon?.let {
                Icon(imageVector = leadingIcon, contentDescription = "")
                Spacer(
                    modifier = Modifier.width(dimen.gridSpacing4),
                )
            }

            // Copying bodyM with only the weight changed keeps its size and other settings.
            Text(
                text = text,
                style = TextStyle.Medium.bodyM.copy(fontWeight = FontWeight.SemiBold),
            )

            trailingIcon?.let {
                Spacer(
                    modifier = Modifier.width(dimen.gridSpacing4),
                )
                Icon(imageVector = trailingIcon, contentDescription = "")
            }
        }
    }
}

/**
 * Shares WeatherButton's shape, padding and text style, but has no enabled flag or leading icon,
 * so it is always clickable. The border is always 1 dp in weather_black, whatever colors are
 * passed.
 */
@Composable
fun OutlinedWeatherButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    trailingIcon: ImageVector? = null,
) {
    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier,
        shape = buttonDefault,
        border = BorderStroke(1.dp, weather_black),
        colors = colors,
        contentPadding = PaddingValues(horizontal = dimen.gridSpacing24, vertical = dimen.gridSpacing8),
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                style = TextStyle.Medium.bodyM.copy(fontWeight = FontWeight.SemiBold),
            )

            // Without trailingIcon only the text is shown, and no spacer is added.
            trailingIcon?.let {
                Spacer(
                    modifier = Modifier.width(dimen.gridSpacing4),
                )
                Icon(imageVector = trailingIcon, contentDescription = "")
            }
        }
    }
}

/**
 * WeatherAppTheme supplies the secondaryVariant color that the default colors read.
 */
@Preview
@Composable
fun WeatherButtonPreviewEnabled() {
    WeatherAppTheme {
        WeatherButton(text = "enabled", onClick = { })
    }
}

/**
 * Shows the disabled colors of the default scheme.
 */
@Preview
@Composable
fun WeatherButtonPreviewDisabled() {
    WeatherAppTheme {
        WeatherButton(text = "disabled", onClick = { }, enabled = false)
    }
}

/**
 * The expected layout is icon, gap, then text.
 */
@Preview
@Composable
fun WeatherButtonLeadingIconPreview() {
    WeatherAppTheme {
        WeatherButton(
            text = "Text",
            onClick = { },
            leadingIcon = Icons.Filled.Menu,
        )
    }
}

/**
 * The expected layout is text, gap, then icon.
 */
@Preview
@Composable
fun WeatherButtonTrailingIconPreview() {
    WeatherAppTheme {
        WeatherButton(
            text = "Text",
            onClick = { },
            trailingIcon = Icons.Filled.Menu,
        )
    }
}

@Preview
@Composable
fun OutlinedWeatherButtonPreview() {
    WeatherAppTheme {
        OutlinedWeatherButton(
            text = "Text",
            onClick = { },
        )
    }
}

/**
 * Shows the trailing spacer and icon after the text inside the border.
 */
@Preview
@Composable
fun OutlinedWeatherButtonWithIconPreview() {
    WeatherAppTheme {
        OutlinedWeatherButton(
            text = "Text",
            onClick = { },
            trailingIcon = Icons.Filled.Menu,
        )
    }
}
