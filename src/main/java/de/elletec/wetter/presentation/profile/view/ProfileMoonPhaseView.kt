/*
 * Draws a row of moon phase items, each an icon above a caption, with icons sized by their
 * position. ProfileMoonPhaseView walks the model's list and pairs each index with an icon size and
 * text style from moonSizes, then passes them to MoonItem. MoonItem looks up the drawable from the
 * icon name through MappingUtils on the current context. It places the icon in a box of fixed
 * height so the captions line up. A preview shows five sample states inside the app theme.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.elletec.wetter.presentation.profile.model.ProfileMoonPhaseUiModel
import de.elletec.wetter.presentation.profile.model.ProfileMoonPhaseUiModel.MoonUiState
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.util.MappingUtils

/**
 * Entries are looked up by index: the middle entry (index 2) is the largest at 70dp with bodyM,
 * and the sides shrink evenly. A list with more than five states would throw
 * IndexOutOfBoundsException at moonSizes[index].
 */
private val moonSizes = listOf(
    40.dp to TextStyle.Regular.caption,
    55.dp to TextStyle.Regular.caption,
    70.dp to TextStyle.Regular.bodyM,
    55.dp to TextStyle.Regular.caption,
    40.dp to TextStyle.Regular.caption
)

/**
 * Equals the largest size in moonSizes, so every icon fits inside its box.
 */
private val maxImageHeight = 70.dp

@Composable
fun ProfileMoonPhaseView(moonData: ProfileMoonPhaseUiModel) {

    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This leading spacer, one spacer before each item after the first, and the trailing
        // spacer all have equal weight. With five items that gives six equal gaps.
        Spacer(modifier = Modifier.weight(1f))
        moonData.moonPhase.forEachIndexed { index, state ->
            if (index != 0)
                Spacer(modifier = Modifier.weight(1f))
            MoonItem(moonData = state, iconSize = moonSizes[index].first, textStyle = moonSizes[index].second)
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
fun MoonItem(
    moonData: MoonUiState,
    iconSize: Dp,
    textStyle: androidx.compose.ui.text.TextStyle,
    modifier: Modifier = Modifier,
) {
    // Read here because getDrawableResource needs a Context to turn the icon name into a resource
    // id.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.height(maxImageHeight), // this assures every column has same height -> bottom aligned content
            contentAlignment = Alignment.Center
        ) {
            // A 40dp icon centred in the 70dp box leaves 15dp above and below it, so the caption
            // starts at the same height as under the 70dp icon.
            Image(
                painter = painterResource(id = with(MappingUtils) { context.getDrawableResource(moonData.iconName) }),
                contentDescription = moonData.text,
                modifier = Modifier.size(iconSize)
            )
        }
        Spacer(modifier = Modifier.height(dimen.gridSpacing8))
        Text(
            text = moonData.text,
            color = MaterialTheme.colors.onPrimary,
            style = textStyle
        )
    }
}

@Composable
private fun ProfileMoonPhasePreview() {
    // Five entries, matching the length of moonSizes.
    val sampleData = ProfileMoonPhaseUiModel(
        listOf(
            MoonUiState(iconName = "ic_moon_01", text = "übernächste Woche"),
            MoonUiState(iconName = "ic_moon_02", text = "letzte Woche"),
            MoonUiState(iconName = "ic_moon_03", text = "heute"),
            MoonUiState(iconName = "ic_moon_04", text = "nächste Woche"),
            MoonUiState(iconName = "ic_moon_05", text = "übernächste Woche"),
        )
    )
    WeatherAppTheme {
        ProfileMoonPhaseView(moonData = sampleData)
    }
}
