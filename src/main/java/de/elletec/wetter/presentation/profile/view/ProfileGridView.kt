/*
 * Renders a list of name/value pairs as a wrapping grid of equal-width cells, with the name above
 * its value, plus a preview fed by sample items.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.presentation.shared.adapter.GridItem
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

/**
 * gridRowCount is used as the number of cells per row, not the number of rows, and must be
 * positive so the width fraction below stays within 0 to 1.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileGrid(
    gridItems: List<GridItem>,
    gridRowCount: Int,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing16),
        maxItemsInEachRow = gridRowCount,
    ) {
        gridItems.forEach {
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f / gridRowCount),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing4),
                ) {
                    // The name is drawn in medium weight above its value in regular weight.
                    Text(
                        text = it.name,
                        style = TextStyle.Medium.bodyM,
                        color = MaterialTheme.colors.onPrimary,
                    )
                    Text(
                        text = it.value,
                        style = TextStyle.Regular.bodyM,
                        color = MaterialTheme.colors.onPrimary,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun ProfileGridPreview() = WeatherAppTheme {
    // Four items with three per row show how the grid wraps.
    ProfileGrid(
        gridItems = sampleGridItems,
        gridRowCount = 3,
    )
}

private val sampleGridItems = listOf(
    GridItem("In der Sonne", "25°"),
    GridItem("Im Schatten", "20°"),
    GridItem("Sichtweite", "10 km"),
    GridItem("UV-Index", "5"),
)
