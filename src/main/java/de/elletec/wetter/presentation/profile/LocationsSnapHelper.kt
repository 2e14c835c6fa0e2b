/*
 * Snaps a RecyclerView one page at a time like PagerSnapHelper, except that on tablets with a
 * linear layout it never picks the second-to-last item as the snap target.
 */
package de.elletec.wetter.presentation.profile

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.R

class LocationsSnapHelper(
    private val context: Context
) : PagerSnapHelper() {

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val snapView = super.findSnapView(layoutManager)
        if (context.resources.getBoolean(R.bool.isTablet) && layoutManager is LinearLayoutManager) {
            // Returning null means no snap happens. For example, with 5 items position 3 is
            // skipped. With a single item, itemCount - 2 is -1 and nothing is skipped.
            if (snapView != null && layoutManager.getPosition(snapView) == (layoutManager.itemCount - 2)) return null
        }
        return snapView
    }
}
