package de.elletec.wetter.presentation.util.extensions

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import de.elletec.wetter.presentation.shared.views.recyclerview.parentScrollView

/**
 * On every touch down, keeps the nearest RecyclerView around [view] from taking over the gesture,
 * so a horizontally scrolling composable inside a list item scrolls itself.
 */
fun Modifier.disableParentScrollOnDownTouch(view: View): Modifier = pointerInput(view) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        view.parentScrollView()?.requestDisallowInterceptTouchEvent(true)
    }
}
