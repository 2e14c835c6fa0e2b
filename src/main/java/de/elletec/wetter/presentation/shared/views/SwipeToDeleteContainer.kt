/*
 * Wraps any item in a swipeable row that, once swiped past the threshold in either direction,
 * collapses and fades out, then reports the item through onDelete. The dismiss state's confirm
 * callback sets a shared isRemoved flag. That flag hides the AnimatedVisibility and also keys a
 * LaunchedEffect that waits out the animation before resetting and calling onDelete.
 * DeleteBackground draws a delete icon behind the row, on the side the swipe uncovers.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.theme.weather_error
import de.elletec.wetter.presentation.theme.weather_white

/**
 * Fraction of the swipe distance the row must travel before release counts as a dismissal, for
 * both directions.
 */
private const val DISMISS_THRESHOLD_FRACTIONAL = 0.8f

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> SwipeToDeleteContainer(
    item: T,
    onDelete: (T) -> Unit,
    durationMillis: Int = 500,
    content: @Composable (T) -> Unit
) {
    val isRemoved = remember {
        mutableStateOf(false)
    }
    // Only a full dismissal to either side is accepted and marks the item removed; every other
    // target value is refused by returning false.
    val dismissState = rememberDismissState(confirmStateChange = { value: DismissValue ->
        if (value == DismissValue.DismissedToStart || value == DismissValue.DismissedToEnd) {
            isRemoved.value = true
            true
        } else {
            false
        }
    })
    // Once the item is swiped away, reset the swipe state and report the deletion
    LaunchedEffect(key1 = isRemoved.value) {
        if (isRemoved.value) {
            // Waits as long as the shrink tween (500 ms by default), so onDelete fires only after
            // the row has visibly collapsed.
            delay(durationMillis.toLong())
            // Putting the swipe state back to Default and clearing the flag before onDelete leaves
            // the row unswiped and visible if it stays in composition.
            dismissState.reset()
            isRemoved.value = false
            onDelete(item)
        }
    }
    // The row collapses upward. fadeOut keeps its own default timing, not durationMillis.
    val transition = shrinkVertically(
        animationSpec = tween(durationMillis),
        shrinkTowards = Alignment.Top
    ) + fadeOut()
    AnimatedVisibility(
        visible = !isRemoved.value,
        exit = transition
    ) {
        SwipeToDismiss(
            state = dismissState,
            dismissThresholds = { FractionalThreshold(DISMISS_THRESHOLD_FRACTIONAL) },
            background = {
                DeleteBackground(
                    dismissDirection = dismissState.dismissDirection
                )
            },
            dismissContent = { content(item) }
        )
    }
}

@Composable
fun DeleteBackground(dismissDirection: DismissDirection?) {
    val isBackgroundShown = remember { mutableStateOf(false) }
    // The red background only shows while a swipe is in progress
    LaunchedEffect(key1 = dismissDirection) {
        isBackgroundShown.value = dismissDirection != null
    }
    // A null direction (no swipe) and StartToEnd both put the icon at the start edge.
    val alignment = when (dismissDirection) {
        DismissDirection.EndToStart -> Alignment.CenterEnd
        else -> Alignment.CenterStart
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isBackgroundShown.value) weather_error else Color.Transparent)
            .padding(dimen.gridSpacing16),
        contentAlignment = alignment
    ) {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null,
            tint = if (isBackgroundShown.value) weather_white else Color.Transparent
        )
    }
}
