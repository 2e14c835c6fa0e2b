package de.elletec.wetter.presentation.util.extensions

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** Function form of [statusBarHeight]. */
fun WindowInsetsCompat.getStatusBarHeight(): Int = statusBarHeight

/** Function form of the [isVisibleInMotionLayout] setter. */
fun View.setVisibleInMotionLayout(visible: Boolean) {
    isVisibleInMotionLayout = visible
}
