/*
 * Shows place search suggestions as rows of titles and reports a tapped row through
 * onItemSelected. updateSuggestions passes the new list to ListAdapter, which diffs it against the
 * current list with ItemDiff. The caller's callback runs once the new list is committed. Every row
 * gets the same search icon and light colours, and only the title changes.
 */
package de.elletec.wetter.presentation.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bugsnag.android.Bugsnag
import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.PlaceSearchResult.PlaceSearchResultData

class SearchAdapter :
    ListAdapter<PlaceSearchResultData.Attributes, SearchAdapter.ResultViewHolder>(ItemDiff) {

    /**
     * When this is null, taps on rows do nothing.
     */
    var onItemSelected: ((PlaceSearchResultData.Attributes) -> Unit)? = null

    /**
     * commitCallback runs only after the diff is applied, so the caller sees the list that is
     * actually displayed.
     */
    fun updateSuggestions(searchList: List<PlaceSearchResultData.Attributes>, commitCallback : () -> Unit) {
        submitList(searchList) {
            commitCallback.invoke()
        }
    }

    inner class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        internal val icon: ImageView = view.findViewById(R.id.imageView_result)
        internal val text: TextView = view.findViewById(R.id.textView_result)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is NO_POSITION while the row is detached or an update is pending; the
            // tap is then reported to Bugsnag rather than passed to getItem.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemSelected?.invoke(getItem(bindingAdapterPosition))
            } else {
                Bugsnag.notify(Throwable("SearchAdapter: bindingAdapterPosition was ${RecyclerView.NO_POSITION}"))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_view_item, parent, false)
        return ResultViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ResultViewHolder, position: Int) {
        val item = getItem(position)

        viewHolder.icon.setImageResource(R.drawable.search_ic_search_black_24dp)
        viewHolder.icon.setColorFilter(ContextCompat.getColor(viewHolder.itemView.context, R.color.search_light_icon))
        viewHolder.text.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.search_light_text))
        // SPANNABLE stores the title so spans can be changed on the TextView's text later.
        viewHolder.text.setText(item.title, TextView.BufferType.SPANNABLE)
    }
}
