/*
 * Shows place search suggestions with a fixed search icon and fixed colors, and reports taps
 * through onItemSelected. updateSuggestions submits a new list, and DiffUtil works out the row
 * changes before the caller's callback runs.
 */
package de.elletec.wetter.presentation.forecast.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R
import de.elletec.wetter.domain.model.places.PlaceSearchResult

class LocationSearchResultAdapter
    : ListAdapter<PlaceSearchResult, LocationSearchResultAdapter.ResultViewHolder>(ItemDiff) {
    // While this is null, taps on results are ignored.
    var onItemSelected: ((PlaceSearchResult) -> Unit)? = null

    fun updateSuggestions(searchList: List<PlaceSearchResult>, commitCallback: () -> Unit) {
        // The callback runs only after the new list is committed, so currentList already holds
        // searchList when it fires.
        submitList(searchList) {
            commitCallback()
        }
    }

    inner class ResultViewHolder constructor(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        internal val icon: ImageView = view.findViewById(R.id.imageView_result)
        internal val text: TextView = view.findViewById(R.id.textView_result)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Skips taps on a row that is being removed or not yet laid out, where getItem would
            // have no valid position.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemSelected?.invoke(getItem(bindingAdapterPosition))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        return ResultViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.search_view_item, parent, false
        ))
    }

    override fun onBindViewHolder(viewHolder: ResultViewHolder, position: Int) {
        val item = this.getItem(position)
        // Every row gets the same icon and colors, set again on each bind.
        val res: Int = R.drawable.search_ic_search_black_24dp
        viewHolder.icon.setImageResource(res)
        viewHolder.icon.setColorFilter(
            ContextCompat.getColor(viewHolder.itemView.context, R.color.search_light_icon)
        )
        viewHolder.text.setTextColor(
            ContextCompat.getColor(viewHolder.itemView.context, R.color.search_light_text)
        )
        // SPANNABLE stores the title so spans on it can still be changed after it is set.
        viewHolder.text.setText(item.title, TextView.BufferType.SPANNABLE)
    }

    object ItemDiff : DiffUtil.ItemCallback<PlaceSearchResult>() {
        override fun areItemsTheSame(
            oldItem: PlaceSearchResult,
            newItem: PlaceSearchResult
        ): Boolean {
            // Identity and contents both use equals, so a result with any changed field counts as
            // a different item and is removed and reinserted rather than updated in place.
            return oldItem.equals(newItem)
        }

        override fun areContentsTheSame(
            oldItem: PlaceSearchResult,
            newItem: PlaceSearchResult
        ): Boolean {
            return oldItem.equals(newItem)
        }
    }
}
