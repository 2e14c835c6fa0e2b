/*
 * Shows a horizontal row of day tags and, below it, the grid of values for whichever day is
 * tapped. ProfileWithoutLineView holds the selected index as saveable state. Each ProfileBarView
 * reports its tap through onClick, which writes that index and recomposes both the row and the
 * grid. Selection starts at the first day.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.presentation.profile.model.ProfileDailyWithoutLineUiModel
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.util.extensions.disableParentScrollOnDownTouch

@Composable
fun ProfileWithoutLineView(uiModel: ProfileDailyWithoutLineUiModel) {
    val rootView = LocalView.current
    // rememberSaveable keeps the chosen index across recreation such as rotation; the initial 0
    // selects the first day.
    val dayIndexSelected = rememberSaveable { mutableStateOf(0) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier.disableParentScrollOnDownTouch(rootView),
            horizontalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
            contentPadding = PaddingValues(horizontal = dimen.gridSpacing16)
        ) {
            // The bar's position in uiModel.data is what gets stored, so if the list is reordered
            // the selection follows the position, not the day.
            itemsIndexed(uiModel.data) { index, data ->
                ProfileBarView(
                    text = data.day,
                    backgroundColor = data.containerColor,
                    textColor = data.textColor,
                    onClick = { dayIndexSelected.value = index },
                    isSelected = index == dayIndexSelected.value,
                    isColorHighlighted = uiModel.areElementsColorHighlightedWhenSelected
                )
            }
        }
        // getOrNull keeps an index outside the list from crashing: a restored index of 5 with only
        // 3 days, or an empty list, draws no grid at all.
        uiModel.data.getOrNull(dayIndexSelected.value)?.let { dayData ->
            ProfileGrid(
                dayData.values,
                dayData.gridRowCount,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}

@Composable
private fun ProfileBarView(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    isSelected: Boolean,
    isColorHighlighted: Boolean,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Only the selected bar gets TagShape; every other bar keeps plain corners rounded by
    // gridSpacing4.
    val shape =
        if (isSelected) TagShape(dimen.gridSpacing4, 20.dp, dimen.gridSpacing4) else RoundedCornerShape(
            dimen.gridSpacing4
        )
    // Surface colors replace the item's own only when the bar is selected and the model enables
    // highlighting. Otherwise a selected bar shows its selection through shape and height alone.
    val backgroundColorWhenSelected =
        if (isSelected && isColorHighlighted) MaterialTheme.colors.surface else backgroundColor
    val textColorWhenSelected =
        if (isSelected && isColorHighlighted) MaterialTheme.colors.onSurface else textColor
    // clip comes before background and clickable, so both the fill and the touch ripple follow the
    // tag shape. Bars are 68dp wide and grow from 80dp to 100dp when selected.
    Box(
        modifier
            .clip(shape)
            .background(backgroundColorWhenSelected)
            .clickable { onClick() }
            .width(68.dp)
            .height(if (isSelected) 100.dp else 80.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(dimen.gridSpacing8),
            color = textColorWhenSelected,
            style = TextStyle.Regular.label,
        )
    }
}

@Preview(device = Devices.AUTOMOTIVE_1024p, widthDp = 720, heightDp = 360)
@Preview(device = Devices.PIXEL_4_XL)
@Composable
private fun ProfileWithoutLineViewPreview() = WeatherAppTheme {
    // Both preview devices render the same shared sample model.
    ProfileWithoutLineView(uiModel = ProfileUiModelDataProvider.profileWithoutLineUiModel)
}
