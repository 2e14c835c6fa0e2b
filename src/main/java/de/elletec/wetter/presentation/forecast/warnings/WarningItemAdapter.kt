/*
 * Feeds a fixed list of warnings into a RecyclerView, creating one WarningItemView per row and
 * handing all text, colour and chip setup to the view holder's bind call.
 */
package de.elletec.wetter.presentation.forecast.warnings

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.domain.model.weather.Warnings

class WarningItemAdapter(
    private val list: List<Warnings.Warning>,
    private val isForToday: Boolean
) :
    RecyclerView.Adapter<WarningItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningItemViewHolder {
        val view = WarningItemView(parent.context)
        // Full width with wrapped height, so each warning card spans the list and grows with its
        // text.
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return WarningItemViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: WarningItemViewHolder, position: Int) {
        holder.bind(list[position], isForToday)
    }
}
