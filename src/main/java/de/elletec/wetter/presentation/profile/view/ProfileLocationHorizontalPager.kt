/*
 * Shows a profile header above a horizontally scrolling row that holds one full-width widget per
 * location, followed by a button for adding locations. The pager creates one lazy list state, and
 * three things share it: the snap fling behavior, an effect that resets the scroll position, and a
 * one-time peek animation. Both effects are keyed on the number of locations, so they are
 * relaunched only when that count changes. The header and the button are internal composables, and
 * each also has its own preview.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.profile.ProfileType
import java.time.ZoneId
import de.elletec.wetter.presentation.profile.model.ProfileListSlotUiModel.ProfileWidget.ProfileWidgetLocation
import de.elletec.wetter.presentation.shared.views.WeatherButton
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

import timber.log.Timber

@Composable
fun ProfileLocationHorizontalPager(
    locations: List<ProfileWidgetLocation>,
    profileType: ProfileType,
    needToShowPeek: Boolean,
    setPeekIsShown: () -> Unit,
    onAddLocationClickListener: (ProfileType) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // Center snapping settles a fling on the item nearest the row's center. Because each location
    // box fills the parent's width, the row behaves like a pager with one location per page.
    val snapFlingBehavior = rememberSnapFlingBehavior(
        lazyListState = listState,
        snapPosition = SnapPosition.Center
    )
    // Jumps back to the first item whenever the location count changes, so adding or removing a
    // location never leaves the row at an old offset. Replacing one location with another keeps
    // the count, so the position is kept too.
    LaunchedEffect(key1 = locations.size) {
        listState.scrollToItem(0)
    }

    val density = LocalDensity.current
    // Briefly scrolls the row forward and back to hint that it can be swiped.
    LaunchedEffect(key1 = locations.size) {
        // needToShowPeek is read when the effect launches, and a later change to it alone does not
        // relaunch the effect. setPeekIsShown is called before any animation, so the hint is
        // marked as shown even if the scrolls below are cancelled.
        if (needToShowPeek && locations.isNotEmpty()) {
            setPeekIsShown()
            // The dp spacing is converted to pixels so that the forward scroll and the backward
            // scroll cover the same distance and cancel out. The whole hint takes 300 + 500 + 300
            // + 520 = 1620 ms.
            val horizontalScrollOffsetPx = with(density) { dimen.gridSpacing56.toPx() }
            delay(300)
            // Either scroll can be cancelled, for example when the count changes and relaunches
            // the effect or when the pager leaves composition. The cancellation is caught and
            // logged here.
            try {
                listState.animateScrollBy(value = horizontalScrollOffsetPx, tween(500, easing = FastOutSlowInEasing))
                delay(300)
                listState.animateScrollBy(value = -horizontalScrollOffsetPx, tween(520, easing = FastOutSlowInEasing))
            } catch (e: CancellationException) {
                Timber.e(e, "Profile first swipe-indication animation cancelled.")
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon and the title both come from resource ids held by the profile type.
        ProfileWidgetHeader(profileType.icon, profileType.profileName)
        Spacer(modifier = Modifier.height(dimen.gridSpacing8))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = dimen.gridSpacing16),
            horizontalArrangement = Arrangement.spacedBy(dimen.gridSpacing16),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = snapFlingBehavior,
        ) {
            // Each item is keyed by its location key's database value, so a widget keeps its
            // identity when locations are added, removed or reordered.
            items(
                items = locations,
                key = { item -> item.locationKey.dbValue }
            ) { item ->
                Box(modifier = Modifier.fillParentMaxWidth(), contentAlignment = Alignment.TopStart) {
                    ProfileItemLocationWidget(
                        item = item,
                    ) { }
                }
            }
            // The button is the last item of the row, so it is reached by scrolling past the final
            // location. With an empty list it is the only item, and the peek hint is skipped.
            item {
                // The callback receives the profile type, so the caller knows which profile to add
                // a location to.
                ProfileAddLocationButton(onClick = { onAddLocationClickListener(profileType) })
            }
        }
    }
}

@Composable
internal fun ProfileWidgetHeader(
    @DrawableRes icon: Int,
    @StringRes profileName: Int
) {
    // The horizontal padding matches the row's content padding, so the icon lines up with the
    // first location widget.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen.gridSpacing16),
        horizontalArrangement = Arrangement.spacedBy(dimen.gridSpacing8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(dimen.gridSpacing32),
            tint = MaterialTheme.colors.onPrimary,
        )
        Text(
            text = stringResource(id = profileName),
            color = MaterialTheme.colors.onPrimary,
            style = TextStyle.Medium.bodyL,
        )
    }
}

@Composable
internal fun ProfileAddLocationButton(onClick: () -> Unit) {
    // The button wraps its content. Its end padding is added to the row's end content padding,
    // which widens the gap after the last item.
    WeatherButton(
        text = stringResource(id = R.string.profile_widgets_button_change_locations),
        onClick = { onClick() },
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(end = dimen.gridSpacing16),
    )
}

@Preview
@Composable
private fun ProfileWidgetHeaderPreview() {
    WeatherAppTheme {
        ProfileWidgetHeader(ProfileType.HIKING.icon, ProfileType.HIKING.profileName)
    }
}

@Preview
@Composable
private fun ProfileAddLocationButtonPreview() {
    WeatherAppTheme {
        ProfileAddLocationButton(onClick = { })
    }
}

@Preview
@Composable
private fun ProfileLocationHorizontalPagerPreview() {
    WeatherAppTheme {
        // The peek flag is false, so the preview shows the row without the swipe-hint animation.
        ProfileLocationHorizontalPager(
            locations = listOf(
                ProfileWidgetLocation(LocationKey.Special.Current, "Location 1", 0.0, 0.0, ZoneId.systemDefault(), UiState.Loading),
                ProfileWidgetLocation(LocationKey.Special.Current, "Location 2", 0.0, 0.0, ZoneId.systemDefault(), UiState.Loading),
            ),
            ProfileType.HIKING, false, setPeekIsShown = {}, onAddLocationClickListener = {},
        )
    }
}
