/*
 * Walks up the view's ancestors and returns the nearest RecyclerView, or null once a non-ViewGroup
 * parent ends the chain.
 */
package de.elletec.wetter.presentation.shared.views.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

fun View.parentScrollView(): RecyclerView? {
    var queryParent = parent
    while (queryParent is ViewGroup) {
        if (queryParent is RecyclerView) return queryParent
        else queryParent = queryParent.parent
    }
    return null
}
