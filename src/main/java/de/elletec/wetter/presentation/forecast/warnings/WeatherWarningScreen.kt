/*
 * Renders a weather warnings screen with Jetpack Compose. The entry composable collects the view
 * model's state and passes a plain snapshot to a stateless content composable. That composable
 * lays out a lazy list with a sticky subtitle header above one card per warning. Each card stacks
 * a title, a description, an optional extra description and a wrapping row of coloured chips, with
 * a divider between cards.
 */
package de.elletec.wetter.presentation.forecast.warnings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.elletec.wetter.presentation.shared.views.WeatherDivider
import de.elletec.wetter.presentation.shared.views.WeatherScaffold
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.buttonDefault
import de.elletec.wetter.presentation.theme.dimen

@Composable
fun WeatherWarningScreen(viewModel: WeatherWarningViewModel) {
    // collectAsState turns the view model's state stream into Compose state, so each new ViewState
    // it emits recomposes the screen with the latest value.
    val viewState by viewModel.viewState.collectAsState()

    // The content composable takes only the state value, not the view model, so it can be rendered
    // from any ViewState.
    WeatherWarningContent(state = viewState)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun WeatherWarningContent(
    modifier: Modifier = Modifier,
    state: WeatherWarningViewModel.ViewState,
) {
    WeatherScaffold(
        topBar = { },
        contentColor = MaterialTheme.colors.onBackground,
    ) {
        // The fixed horizontal padding is applied first and the scaffold's inner padding second,
        // so the two insets add together.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = dimen.gridSpacing16)
                .padding(it)
        ) {

            LazyColumn(
                contentPadding = PaddingValues(top = dimen.gridSpacing4, bottom = dimen.gridSpacing16),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {

                // stickyHeader needs the ExperimentalFoundationApi opt-in above. The header text
                // gets the theme background colour so list items scrolling beneath it stay hidden
                // instead of showing through.
                stickyHeader {
                    Text(
                        text = state.subtitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colors.background)
                            .padding(vertical = dimen.gridSpacing4),
                        color = MaterialTheme.colors.onBackground,
                        style = TextStyle.Medium.displayM
                    )
                }

                // Only the last card omits its divider. With three warnings, indices 0 and 1 are
                // below lastIndex 2 and get one, while index 2 does not. An empty list shows just
                // the header.
                itemsIndexed(state.warnings) { index: Int, model ->
                    WarningCard(model = model, showDivider = index < state.warnings.lastIndex)
                }

            }
        }
    }

}

@Composable
internal fun WarningCard(
    modifier: Modifier = Modifier,
    model: WeatherWarningUiModel,
    showDivider: Boolean,
) {
    Column(modifier = modifier) {
        Text(
            text = model.title,
            style = TextStyle.Medium.bodyL.copy(
                fontWeight = FontWeight.SemiBold,
            )
        )
        Spacer(Modifier.height(dimen.gridSpacing8))
        Text(text = model.description, style = TextStyle.Regular.bodyM)

        // An empty extra description skips both the spacer and the text, so no stray gap remains
        // above the chips.
        if (model.extraDescription.isNotEmpty()) {
            Spacer(Modifier.height(dimen.gridSpacing4))
            Text(text = model.extraDescription, style = TextStyle.Regular.bodyM)
        }

        Spacer(Modifier.height(dimen.gridSpacing24))

        ChipLayout(chips = model.warningChips)

        // The divider and its 32dp gap sit inside the card, so the list's 20dp item spacing is
        // added after them.
        if (showDivider) {
            Spacer(Modifier.height(dimen.gridSpacing32))
            WeatherDivider()
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChipLayout(
    modifier: Modifier = Modifier,
    chips: List<WeatherWarningUiModel.WarningChipUiModel>,
) {
    // FlowRow wraps chips onto further lines when the width runs out, keeping 8dp gaps both
    // between chips and between rows. It needs the ExperimentalLayoutApi opt-in.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
    ) {

        chips.forEach { chip ->
            WarningChip(
                text = chip.text,
                backgroundColor = chip.backgroundColor,
                textColor = chip.textColor
            )
        }
    }
}

@Composable
private fun WarningChip(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color,
) {
    // The background comes before the padding in the chain, so the coloured shape covers the
    // padded area around the label rather than only the text.
    Box(
        modifier = modifier
            .background(color = backgroundColor, shape = buttonDefault)
            .padding(horizontal = dimen.gridSpacing24, vertical = dimen.gridSpacing8)
    ) {
        Text(text = text, color = textColor, style = TextStyle.Medium.label)
    }
}


@Preview(device = Devices.PIXEL_3)
@Composable
private fun WeatherWarningContentPreview() {
    // The theme wraps no content, so this preview shows an empty surface.
    WeatherAppTheme {

    }
}
