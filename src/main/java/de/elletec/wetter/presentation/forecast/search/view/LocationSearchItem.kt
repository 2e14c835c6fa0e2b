package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import de.elletec.wetter.presentation.forecast.search.LocationItem
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel

/**
 * One saved location of the list. The row being dragged (its index in [localList] is [currentDragIndex]) follows the
 * finger by [dragOffsetY] and is drawn above the others.
 */
@Suppress("LongParameterList")
@Composable
internal fun LocationSearchItem(
    index: Int,
    item: LocationItem,
    localList: List<LocationItem>,
    viewState: LocationSearchViewModel.ViewState,
    onClick: (LocationItem) -> Unit,
    onDeleteItem: (LocationItem) -> Unit,
    currentDragIndex: MutableState<Int?>,
    dragOffsetY: MutableFloatState,
) {
    val isDragged = viewState.inEditMode && currentDragIndex.value == index && localList.getOrNull(index) == item
    LocationListItem(
        item = item,
        inEditMode = viewState.inEditMode,
        onClick = onClick,
        onDelete = onDeleteItem,
        modifier = if (isDragged) {
            Modifier
                .zIndex(1f)
                .graphicsLayer { translationY = dragOffsetY.floatValue }
        } else {
            Modifier
        },
    )
}
