/*
 * Renders MoreMenuItem entries as clickable rows in a RecyclerView and passes each tap to the
 * callback given to the constructor. ListAdapter keeps the current list and uses DiffCallback to
 * work out row changes when a new list is submitted. onCreateViewHolder inflates a
 * WeatherListItemBinding row and keeps the parent's Context in the holder. onBindViewHolder hands
 * the item and callback to bind, which sets the row's label and click handler.
 */
package de.elletec.wetter.presentation.ui.moremenu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.databinding.WeatherListItemBinding

class MoreMenuAdapter(
    private val onItemClicked: (MoreMenuItem) -> Unit,
) : ListAdapter<MoreMenuItem, MoreMenuAdapter.MoreMenuAdapterViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreMenuAdapterViewHolder {
        return MoreMenuAdapterViewHolder(
            WeatherListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            parent.context
        )
    }

    override fun onBindViewHolder(holder: MoreMenuAdapterViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so this index stays inside
        // currentList.
        holder.bind(currentList[position], onItemClicked)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    class MoreMenuAdapterViewHolder(
        val binding: WeatherListItemBinding,
        private val context: Context

    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MoreMenuItem, onItemClicked: (MoreMenuItem) -> Unit) {
            // The label comes from the item's string resource, resolved through the Context kept
            // when the holder was created.
            binding.textMain.text = context.getString(item.displayNameResource)
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now and not one it showed before.
            binding.weatherListItemRoot.setOnClickListener {
                onItemClicked(item)
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<MoreMenuItem>() {
        override fun areItemsTheSame(
            oldItem: MoreMenuItem,
            newItem: MoreMenuItem,
        ): Boolean {
            // Enum constants are singletons, so == holds only for the same entry; because entries
            // carry no changing state, their contents match whenever the items do.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: MoreMenuItem,
            newItem: MoreMenuItem,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
