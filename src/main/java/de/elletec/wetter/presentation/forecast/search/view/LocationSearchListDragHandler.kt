package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.presentation.forecast.search.LocationItem
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The first row of the list is the current-location or enable-GPS item; saved locations follow it. */
private const val FIRST_SAVED_ITEM_ROW = 1

/**
 * Pointer handling for reordering saved locations in edit mode: a long press picks a row up, dragging moves it over
 * the others in [localItems] at once, and releasing reports the move from the picked-up to the final position.
 */
@Suppress("LongParameterList")
internal fun LocationSearchListDragHandler(
    lazyListState: LazyListState,
    draggedItem: MutableState<LazyListItemInfo?>,
    currentDragIndex: MutableState<Int?>,
    draggedFromIndex: MutableState<Int?>,
    viewState: LocationSearchViewModel.ViewState,
    onMoved: (LocationType, Int, Int) -> Unit,
    localItems: MutableState<List<LocationItem>>,
    dragOffsetY: MutableFloatState,
    coroutineScope: CoroutineScope,
): suspend PointerInputScope.() -> Unit = {
    fun rowAt(y: Float, except: Int? = null) = lazyListState.layoutInfo.visibleItemsInfo
        .firstOrNull { it.index != except && y >= it.offset && y < it.offset + it.size }

    fun movableIndex(row: LazyListItemInfo?) = row?.let { it.index - FIRST_SAVED_ITEM_ROW }
        ?.takeIf { it in localItems.value.indices && localItems.value[it].canBeReordered }

    fun reset() {
        draggedItem.value = null
        draggedFromIndex.value = null
        currentDragIndex.value = null
        dragOffsetY.floatValue = 0f
    }

    detectDragGesturesAfterLongPress(
        onDragStart = { offset ->
            val row = rowAt(offset.y)
            movableIndex(row)?.let { index ->
                draggedItem.value = row
                draggedFromIndex.value = index
                currentDragIndex.value = index
                dragOffsetY.floatValue = 0f
            }
        },
        onDrag = { change, dragAmount ->
            val dragged = draggedItem.value
            val from = currentDragIndex.value
            if (dragged != null && from != null) {
                change.consume()
                dragOffsetY.floatValue += dragAmount.y
                val centerY = dragged.offset + dragOffsetY.floatValue + dragged.size / 2f
                val target = rowAt(centerY, except = dragged.index)
                val to = movableIndex(target)
                if (target != null && to != null) {
                    localItems.value = localItems.value.toMutableList().apply { add(to, removeAt(from)) }
                    // The row now sits in the target's slot: keep it where the finger is.
                    dragOffsetY.floatValue += dragged.offset - target.offset
                    draggedItem.value = target
                    currentDragIndex.value = to
                }
                // Scroll along when the row is dragged past the top or bottom of the list.
                val layoutInfo = lazyListState.layoutInfo
                val overscroll = when {
                    centerY < layoutInfo.viewportStartOffset -> centerY - layoutInfo.viewportStartOffset
                    centerY > layoutInfo.viewportEndOffset -> centerY - layoutInfo.viewportEndOffset
                    else -> 0f
                }
                if (overscroll != 0f) coroutineScope.launch { lazyListState.scrollBy(overscroll) }
            }
        },
        onDragEnd = {
            val from = draggedFromIndex.value
            val to = currentDragIndex.value
            if (from != null && to != null && from != to) {
                onMoved(localItems.value[to].locationKey.type, from, to)
            }
            reset()
        },
        onDragCancel = {
            localItems.value = viewState.savedLocationItems
            reset()
        },
    )
}
