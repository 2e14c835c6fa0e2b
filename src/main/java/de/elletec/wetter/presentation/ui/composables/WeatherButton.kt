/*
 * Wraps a Material button in the app's default shape, secondary background colour and 16dp
 * spacing, with a label taken from a string resource. Three previews show the enabled, disabled
 * and share-label states inside WeatherAppTheme.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.default

@Composable
fun WeatherButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    stringId: Int = R.string.save
) {
    // The wrapping lambda is remembered with onClick as its key, so a new wrapper is created only
    // when the caller passes a different onClick.
    Button(
        onClick = remember(onClick) { { onClick() } },
        modifier = modifier
            .clip(MaterialTheme.shapes.default)
            .padding(16.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary),
        contentPadding = PaddingValues(16.dp)
    ) {
        // The label comes from the stringId resource, which is R.string.save unless the caller
        // passes another id.
        Text(
            text = stringResource(id = stringId),
            style = MaterialTheme.typography.body1
        )
    }
}

@Preview
@Composable
fun WeatherButtonPreviewEnabled() {
    WeatherAppTheme {
        WeatherButton(
            onClick = {},
            enabled = true
        )
    }
}

@Preview
@Composable
fun WeatherButtonPreviewDisabled() {
    WeatherAppTheme {
        WeatherButton(
            onClick = {},
            enabled = false
        )
    }
}

@Preview
@Composable
fun WeatherButtonPreviewShare() {
    WeatherAppTheme {
        WeatherButton(
            onClick = {},
            stringId = R.string.share
        )
    }
}
