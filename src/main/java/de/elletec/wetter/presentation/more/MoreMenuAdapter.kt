/*
 * Shows a list of MoreMenuItem entries as text rows whose labels are read from each item's string
 * resource, and reports taps through the callback given to the constructor. onCreateViewHolder
 * inflates a row and passes it the parent's context. onBindViewHolder then takes the item from
 * currentList and binds it with that same callback.
 */
package de.elletec.wetter.presentation.more

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.databinding.WeatherListItemBinding

class MoreMenuAdapter(private val onItemClicked: (MoreMenuItem) -> Unit) : ListAdapter<MoreMenuItem, MoreMenuAdapter.MoreMenuAdapterViewHolder>(DiffCallback){

    class MoreMenuAdapterViewHolder(
        val binding: WeatherListItemBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MoreMenuItem, onItemClicked: (MoreMenuItem) -> Unit) = binding.run {
            textMain.text = context.getString(item.displayNameResource)
            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows.
            weatherListItemRoot.setOnClickListener {onItemClicked(item)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreMenuAdapterViewHolder {
        val context = parent.context
        return MoreMenuAdapterViewHolder(
            WeatherListItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            ),
            context
        )
    }

    override fun getItemCount() = currentList.size

    override fun onBindViewHolder(holder: MoreMenuAdapterViewHolder, position: Int) {
        val currentItem = currentList[position]
        holder.bind(currentItem, onItemClicked)
    }

    private object DiffCallback : DiffUtil.ItemCallback<MoreMenuItem>() {
        /**
         * Items match only when they are the same instance, so an equal but newly built item
         * counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: MoreMenuItem, newItem: MoreMenuItem) = oldItem === newItem

        override fun areContentsTheSame(oldItem: MoreMenuItem, newItem: MoreMenuItem) = oldItem === newItem
    }
}
