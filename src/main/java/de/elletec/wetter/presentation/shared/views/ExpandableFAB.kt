/*
 * Draws a full-screen overlay with a round main button in its bottom-end corner. When expanded, it
 * dims the background and reveals a column of labelled option buttons above the main button. The
 * caller owns the `expanded` state: the main button asks for the opposite of the current value,
 * and a tap on the dimmed backdrop only asks for false. Option rows run their own onClick and
 * never call onExpand. The main button and each option icon share one private circular icon
 * button, and the previews render the collapsed, expanded and single-row states.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_black_60
import de.elletec.wetter.presentation.theme.weather_on_primary

@Composable
fun ExpandableFAB(
    expanded: Boolean,
    @DrawableRes icon: Int,
    additionalOptions: List<ExpandableFABOption>,
    onExpand: (expanded: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The label is resolved on every composition and attached to the main button in both states,
    // whether it shows the close icon or the caller's icon.
    val closeContentDescription =
        stringResource(R.string.global_content_description_fab_main_button)
    // While expanded, the dimmed background collapses the menu on tap
    val backgroundModifier = if (expanded) {
        // This is remembered only inside the expanded branch, so a new source is created each time
        // the overlay expands. Passing a null indication means the backdrop tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        modifier
            .fillMaxSize()
            .background(color = weather_black_60)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onExpand(false) }
            )
    } else {
        // When collapsed, the overlay still fills its bounds, but it is transparent and has no
        // click handler of its own.
        modifier
            .fillMaxSize()
            .background(color = Color.Transparent)
    }

    Box(
        modifier = backgroundModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The options block comes before the main button in this column, so options appear above
        // the button. spacedBy puts the same gap between the block and the button as between the
        // options themselves.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(dimen.gridSpacing16),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing24)
        ) {
            // Size and alpha change together because the transitions are combined with plus, each
            // lasting ANIMATION_TWEEN milliseconds. Expanding also fades in from fully
            // transparent.
            AnimatedVisibility(
                visible = expanded,
                enter = expandVertically(animationSpec = tween(ANIMATION_TWEEN))
                        + fadeIn(animationSpec = tween(ANIMATION_TWEEN), initialAlpha = 0f),
                exit = shrinkVertically(animationSpec = tween(ANIMATION_TWEEN))
                        + fadeOut(animationSpec = tween(ANIMATION_TWEEN))
            ) {
                Column(
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing24)
                ) {
                    // List order is kept from top to bottom, so the first option sits furthest
                    // from the main button.
                    additionalOptions.forEach { option ->
                        ExpandableFABElement(option = option)
                    }
                }
            }
            // While expanded, the main button swaps to the close icon. Its click sends the
            // negation of the value it was composed with, so a tap while collapsed requests true.
            // It is 56 dp across, while option buttons are 44 dp.
            WeatherFloatingActionButton(
                icon = if (expanded) R.drawable.ic_close else icon,
                onClick = { onExpand(!expanded) },
                modifier = Modifier
                    .size(56.dp)
                    .semantics { contentDescription = closeContentDescription }
            )
        }
    }
}

@Composable
private fun ExpandableFABElement(option: ExpandableFABOption) {
    // Each row remembers its own source, so rows do not share press state.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row is clickable, so tapping the label also runs the option's action. The inner
    // button calls the same onClick.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { option.onClick() }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Background comes before padding in the chain, so the padding lies inside the rounded
        // pill behind the text.
        Text(
            text = stringResource(id = option.text),
            modifier = Modifier
                .background(weather_on_primary, RoundedCornerShape(dimen.gridSpacing4))
                .padding(
                    horizontal = dimen.gridSpacing8,
                    vertical = dimen.gridSpacing4
                ),
            color = MaterialTheme.colors.primary,
            style = TextStyle.Medium.bodyM,
        )
        // Fixed gap between the label pill and its round button.
        Spacer(Modifier.width(dimen.gridSpacing16))
        WeatherFloatingActionButton(
            icon = option.icon,
            onClick = { option.onClick() },
            modifier = Modifier.size(44.dp)
        )
    }
}

@Composable
private fun WeatherFloatingActionButton(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Clickable and background are applied before the padding, so both the touch area and the
    // circle cover the padding. The caller's size is therefore the outer diameter, and the icon is
    // drawn that size minus twice gridSpacing8.
    val iconModifier = modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
        .background(color = weather_on_primary, shape = CircleShape)
        .padding(dimen.gridSpacing8)
    // The icon is tinted with the theme's primary colour and drawn on the weather_on_primary
    // circle, matching the option labels.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = iconModifier,
        tint = MaterialTheme.colors.primary
    )
}

/**
 * Preview with the menu collapsed: only the caller's icon is shown, on a transparent backdrop.
 */
@Preview
@Composable
private fun ExpandableFloatingActionButtonPreview() {
    val additionalOptions = listOf(
        ExpandableFABOption(
            R.string.forecast_location_search_fab_add_work,
            R.drawable.ic_work_location,
            {}
        ),
        ExpandableFABOption(
            R.string.forecast_location_search_fab_add_home,
            R.drawable.ic_home_location,
            {}
        ),
        ExpandableFABOption(
            R.string.forecast_location_search_fab_add_location,
            R.drawable.ic_add,
            {}
        )
    )
    ExpandableFAB(
        expanded = false,
        icon = R.drawable.ic_add,
        additionalOptions = additionalOptions,
        onExpand = {},
    )
}

/**
 * Preview with the menu expanded: the dimmed backdrop, all three options and the close icon.
 */
@Preview
@Composable
private fun ExpandableFloatingActionButtonExpandedPreview() {
    val additionalOptions = listOf(
        ExpandableFABOption(
            R.string.forecast_location_search_fab_add_work,
            R.drawable.ic_work_location,
            {}
        ),
        ExpandableFABOption(
            R.string.forecast_location_search_fab_add_home,
            R.drawable.ic_home_location,
            {}
        ),
        ExpandableFABOption(
            R.string.forecast_location_search_fab_add_location,
            R.drawable.ic_add,
            {}
        )
    )
    ExpandableFAB(
        expanded = true,
        icon = R.drawable.ic_add,
        additionalOptions = additionalOptions,
        onExpand = {},
    )
}

/**
 * Preview of a single option row on its own, without the overlay.
 */
@Preview
@Composable
private fun ExpandableFABElementPreview() {
    ExpandableFABElement(
        option = ExpandableFABOption(
            R.string.forecast_location_search_fab_add_work,
            R.drawable.ic_work_location,
            {}
        )
    )
}

/**
 * Duration in milliseconds shared by all four enter and exit transitions.
 */
private const val ANIMATION_TWEEN = 300
