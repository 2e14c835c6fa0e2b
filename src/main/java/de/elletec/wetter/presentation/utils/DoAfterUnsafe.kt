package de.elletec.wetter.presentation.utils

import android.os.Handler
import android.os.Looper

/**
 * normally you should use [doAfter] with a lifecycle owner.
 * [doAfter] automatically cancel this "delay invoke mechanism" when lifecycle is destroyed.
 * This method posts "block()" to the main looper instead, so make sure that you're fully aware
 * that "block()" won't be cancelled on destroy.
 */
fun doAfterUnsafe(
  millis: Long,
  block: () -> Unit
) {
  Handler(Looper.getMainLooper()).postDelayed({ block() }, millis)
}
