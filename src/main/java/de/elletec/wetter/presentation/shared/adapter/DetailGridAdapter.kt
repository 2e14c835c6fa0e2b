/*
 * Shows a list of GridItem values as cells with the title on top and the text below; each
 * submitted list is diffed by the ListAdapter base against the current one using ItemDiff, and
 * only changed rows are rebound.
 */
package de.elletec.wetter.presentation.shared.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.databinding.DetailGridItemBinding

/**
 * Shows one title/text cell per grid item.
 */
class DetailGridAdapter : ListAdapter<GridItem, DetailGridAdapter.ViewHolder>(ItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DetailGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: DetailGridItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GridItem) {
            binding.textTop.text = item.title
            binding.textBottom.text = item.text
        }
    }

    object ItemDiff : DiffUtil.ItemCallback<GridItem>() {
        /**
         * The title is the row identity, so a new text under the same title updates that cell in
         * place, and items with equal titles in one list count as the same row.
         */
        override fun areItemsTheSame(oldItem: GridItem, newItem: GridItem): Boolean = oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: GridItem, newItem: GridItem): Boolean = oldItem == newItem
    }
}
