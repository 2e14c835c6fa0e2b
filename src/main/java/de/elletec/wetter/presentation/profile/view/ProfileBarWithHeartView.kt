/*
 * Draws a 68dp-wide vertical bar with a label at the top and an icon at the bottom, styled by
 * whether it is selected. Selection changes the colors, the clip shape, the height and the bottom
 * padding together, so these branches must be kept in step.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_black_60
import de.elletec.wetter.presentation.theme.weather_white

@Composable
fun ProfileBarWithHeartView(
    label: String,
    @DrawableRes icon: Int,
    isSelected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    val backgroundColor = if (isSelected) {
        MaterialTheme.colors.surface
    } else {
        weather_black_60
    }

    // With a null onClick no clickable modifier is added, so the bar takes no clicks and shows no
    // touch feedback.
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier

    // Both states take 140dp overall: unselected is 20dp of padding plus a 120dp box, and selected
    // is a 140dp box with no padding. Neighbouring bars therefore line up at the top, and the
    // selected one reaches 20dp lower. Clip comes before background and clickable so that both are
    // cut to the shape.
    Box(
        modifier = modifier
            .padding(bottom = if (isSelected) 0.dp else 20.dp)
            .clip(if (isSelected) TagShape(dimen.gridSpacing4, 20.dp, dimen.gridSpacing4) else RoundedCornerShape(dimen.gridSpacing4))
            .background(backgroundColor)
            .then(clickModifier)
            .width(68.dp)
            .height(if (isSelected) 140.dp else 120.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = label,
            color = if (isSelected) MaterialTheme.colors.onSurface else weather_white,
            style = TextStyle.Regular.label,
            modifier = Modifier
                .padding(dimen.gridSpacing8)
                .align(Alignment.TopCenter)
        )

        // The extra 20dp of bottom padding when selected puts the icon at the same height in both
        // states. Its bottom edge sits 112dp from the top either way: 140 - 20 - 8 = 112 and 120 -
        // 8 = 112.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            tint = if (isSelected) MaterialTheme.colors.onSurface else weather_white,
            modifier = Modifier
                .padding(bottom = if (isSelected) 20.dp else 0.dp)
                .padding(dimen.gridSpacing8)
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Both previews use the same label and icon, so the two states can be compared side by side.
 */
@Preview
@Composable
private fun ProfileBarWithHeartViewSelectedPreview() {
    ProfileBarWithHeartView(label = "14:00", icon = R.drawable.ic_heart_half_full, isSelected = true, onClick = {})
}

@Preview
@Composable
private fun ProfileBarWithHeartViewNotSelectedPreview() {
    ProfileBarWithHeartView(label = "14:00", icon = R.drawable.ic_heart_half_full, isSelected = false, onClick = {})
}
