/*
 * Shows hourly forecast detail cells, each with a name on top and a value below, through a
 * ListAdapter that compares each submitted list with the previous one using ItemDiff.
 */
package de.elletec.wetter.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.data.model.entities.dto.HourlyDetailGridItemDTO
import de.elletec.wetter.databinding.HourlyForecastItemBinding

class ForecastHourlyDetailAdapter :
    ListAdapter<HourlyDetailGridItemDTO, ForecastHourlyDetailAdapter.ViewHolderHourlyDetail>(ItemDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderHourlyDetail {
        return ViewHolderHourlyDetail(
            HourlyForecastItemBinding.inflate(
                LayoutInflater.from(
                    parent.context,
                ),
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(holderHourlyDetail: ViewHolderHourlyDetail, position: Int) {
        // getItem reads the list that the adapter last applied, which can lag behind a newer
        // submission while its diff is still being computed.
        val item = getItem(position)
        holderHourlyDetail.bind(item)
    }

    class ViewHolderHourlyDetail(val binding: HourlyForecastItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HourlyDetailGridItemDTO) {
            binding.textTop.setText(item.itemName)
            binding.textBottom.text = item.itemValue
        }
    }

    object ItemDiff : DiffUtil.ItemCallback<HourlyDetailGridItemDTO>() {

        override fun areItemsTheSame(
            oldItem: HourlyDetailGridItemDTO,
            newItem: HourlyDetailGridItemDTO,
        ): Boolean {
            // Returning false for every pair makes DiffUtil treat each new item as unrelated to
            // every old one, so a submitted list removes and re-inserts all rows instead of
            // updating matching ones in place.
            return false
        }

        override fun areContentsTheSame(
            oldItem: HourlyDetailGridItemDTO,
            newItem: HourlyDetailGridItemDTO,
        ): Boolean {
            // This is never consulted, because DiffUtil only compares contents for pairs that
            // areItemsTheSame accepted.
            return false
        }
    }
}
