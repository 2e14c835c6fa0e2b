// Stand-in for the Ad Alliance ads SDK: a slot keeps its listeners and tells them when it stays empty.
package io.ixvalor.androidads.adslots

import android.os.Handler
import android.os.Looper

interface AdSlot {
    val listeners: MutableList<AdSlotListener>

    fun addListener(listener: AdSlotListener) {
        listeners.add(listener)
    }

    /** Tells the listeners on the main thread that no ad was delivered. */
    fun reportEmpty() {
        Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.onAdEmpty() } }
    }
}
