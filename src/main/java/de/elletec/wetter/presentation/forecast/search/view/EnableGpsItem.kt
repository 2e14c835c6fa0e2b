/*
 * A full-width, tappable row that runs onEnableGps when pressed. It shows a GPS icon next to a
 * prompt string, both tinted with the theme's onBackground color on the primary color.
 */
package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen

/** Shown on top of the list while there is no current location: a tap asks to use the device's location. */
@Composable
internal fun EnableGpsItem(onEnableGps: () -> Unit) {
    // Modifier order matters. clickable comes first, so taps register across the whole row,
    // padding included. background comes before padding, so the color also fills the 16-grid
    // padding. defaultMinSize sets a 100dp floor but lets the row grow when the text wraps.
    Row(
        modifier = Modifier
            .clickable(onClick = onEnableGps)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 100.dp)
            .background(MaterialTheme.colors.primary)
            .padding(dimen.gridSpacing16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the text
        // beside it.
        Icon(
            painter = painterResource(R.drawable.ic_gps),
            contentDescription = null,
            modifier = Modifier.padding(dimen.gridSpacing8),
            tint = MaterialTheme.colors.onBackground,
        )
        // Uses the bodyL medium style from the app theme rather than a Material typography entry.
        Text(
            text = stringResource(R.string.forecast_activate_gps_item),
            color = MaterialTheme.colors.onBackground,
            style = TextStyle.Medium.bodyL,
        )
    }
}
