/*
 * Styles spinner entries from a list of title strings. The closed spinner shows the selected title
 * with a down arrow. The open list shows each title with an up arrow, but only on its first row.
 * Both methods reuse a recycled row when its tag already holds a DropdownItemBinding and inflate a
 * new binding otherwise.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat

import de.elletec.wetter.R
import de.elletec.wetter.databinding.DropdownItemBinding

/**
 * Custom adapter to style the spinner options
 */
class PollenTypesAdapter(context: Context, pollenTitles: List<String>) :
    ArrayAdapter<String>(context, R.layout.dropdown_item, pollenTitles) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A recycled view whose tag is not a binding falls through to a fresh inflate.
        val binding = ((convertView?.tag as? DropdownItemBinding) ?: DropdownItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )).apply {
            dropdownText.text = getItem(position)
            dropdownImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
            // The tag is written only when convertView is non-null.
            convertView?.tag = this
        }

        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val binding = ((convertView?.tag as? DropdownItemBinding) ?: DropdownItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )).apply {
            dropdownText.text = getItem(position)
            dropdownImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
            // Visibility is reassigned on every call, so a reused row never keeps another
            // position's arrow state.
            dropdownImage.visibility = if (position == 0) View.VISIBLE else View.GONE
            convertView?.tag = this
        }

        return binding.root
    }
}
