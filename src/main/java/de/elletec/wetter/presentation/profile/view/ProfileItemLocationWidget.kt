/*
 * Draws one location card on the profile screen. The card is a full-width column with a sky-blue
 * rounded background. Its header row shows the location name, with a GPS icon first when the
 * location is the current one. Below the header, the location's profile state goes to
 * UiStateComponentView, and the caller's content lambda renders the data that arrives there.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel
import de.elletec.wetter.presentation.profile.model.ProfileLocationDataUiModel
import de.elletec.wetter.presentation.shared.views.UiStateComponentView
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_sky_blue

/**
 * The content lambda has ColumnScope as its receiver, so callers can use column-only modifiers on
 * what they emit for each ProfileLocationDataUiModel.
 */
@Composable
fun ProfileItemLocationWidget(
    item: ProfileListSlotUiModel.ProfileWidget.ProfileWidgetLocation,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(ProfileLocationDataUiModel) -> Unit
) {
    // The background is applied before padding, so the sky-blue shape also covers the vertical
    // padding. Horizontal padding is left to each child: the header row adds its own, while
    // content from UiStateComponentView gets none and must inset itself.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(space = dimen.gridSpacing16),
        modifier = modifier
            .background(
                color = weather_sky_blue,
                shape = RoundedCornerShape(dimen.gridSpacing8)
            )
            .fillMaxWidth()
            .padding(vertical = dimen.gridSpacing16)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(space = dimen.gridSpacing8),
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(horizontal = dimen.gridSpacing16)
        ) {
            // Only LocationKey.Special.Current gets the icon; any other key shows the name alone.
            // The null contentDescription makes accessibility services skip the icon.
            if (item.locationKey is LocationKey.Special.Current) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_gps),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onPrimary
                )
            }

            // Long names are cut to one line ending in an ellipsis, so the header height stays
            // fixed.
            Text(
                text = item.displayName,
                color = MaterialTheme.colors.onPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle.Medium.bodyL
            )
        }

        // The receiver passed along is whatever ColumnScope `this` resolves to at this point, and
        // content is called with each data value the state view hands back.
        UiStateComponentView(
            uiState = item.profileState
        ) { data ->
            content.invoke(this, data)
        }
    }
}

@PreviewLightDark
@Composable
private fun ProfileItemLocationWidgetLoadingPreview() {
    WeatherAppTheme {
    }
}

@PreviewLightDark
@Composable
private fun ProfileItemLocationWidgetErrorPreview() {
    WeatherAppTheme {
    }
}

@PreviewLightDark
@Composable
private fun ProfileItemLocationWidgetDataPreview() {
    WeatherAppTheme {
    }
}
