/*
 * RecyclerView adapter for a slideshow where slide n shows the image resource imagesBg[n] and the
 * string texts[n] passed through fromHtml.
 */
package de.elletec.wetter.presentation.forecast

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.databinding.ItemWindSlideshowBinding
import de.elletec.wetter.presentation.util.extensions.fromHtml

class WindSlidePagerAdapter(
    private val imagesBg: List<Int>,
    private val texts: List<String>
) : RecyclerView.Adapter<WindSlidePagerAdapter.ViewHolder>() {

    class ViewHolder(private val binding: ItemWindSlideshowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            slideBackgroundResId: Int,
            text: String
        ) {
            binding.slideImageBg.setImageResource(slideBackgroundResId)
            binding.contentText.text = text.fromHtml()
        }
    }

    /**
     * Only imagesBg sets the count, so texts needs at least as many entries or binding throws
     * IndexOutOfBoundsException.
     */
    override fun getItemCount(): Int = imagesBg.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves attaching the view to RecyclerView, while parent still supplies
        // layout params.
        val binding = ItemWindSlideshowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(imagesBg[position], texts[position])
    }
}
