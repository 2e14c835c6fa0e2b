/*
 * Feeds a RecyclerView with hourly profile rows and separator rows. getItemViewType returns a
 * layout resource ID, and onCreateViewHolder maps that ID back to the matching binding and holder.
 * onBindViewHolder then casts the element to the type that holder expects. For pollen profile
 * types, hour rows are coloured from pollen data; otherwise they use the default slider drawable.
 * When the type allows it, clicking an hour row clears isSelected on every element, marks the
 * clicked one, reports it through onItemClick and rebinds the whole list. The selection then shows
 * through each row's activated state.
 */
package de.elletec.wetter.presentation.ui.profile.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.data.model.entities.dto.isNotClickable
import de.elletec.wetter.data.model.entities.dto.isPollenType
import de.elletec.wetter.databinding.ItemProfileHourlyBinding
import de.elletec.wetter.databinding.ProfileBarSeparatorBinding
import de.elletec.wetter.presentation.ui.views.drawable.getSliderItemDrawable
import de.elletec.wetter.presentation.utils.getDrawableResource
import de.elletec.wetter.presentation.utils.px
import de.elletec.wetter.presentation.utils.updateMargins
import de.elletec.wetter.presentation.utils.MappingUtils

import interfaces.Polle

import java.time.ZoneId

import unnamed.SharedWetterDe

class ProfileHourlyAdapter(
    val profileHourlies: List<ProfileHourly>,
    val timeZone: ZoneId,
    val type: ProfileType,
    val onItemClick: (ProfileHourly.ProfileHourlyModel) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The when covers the sealed class exhaustively, so a new row kind will not compile here until
     * it gets a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(profileHourlies[position]){
            is ProfileHourly.ProfileHourlyModel -> R.layout.item_profile_hourly
            is ProfileHourly.ProfileHourlySeparator -> R.layout.profile_bar_separator
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when(viewType){
            R.layout.item_profile_hourly -> {
                val binding = ItemProfileHourlyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProfileItemViewHolder(binding)
            }
            R.layout.profile_bar_separator -> {
                val binding = ProfileBarSeparatorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProfileItemSeparatorHolder(binding)
            }
            else -> {error("wrong item type")}
        }
    }

    override fun getItemCount(): Int {
        return profileHourlies.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This flag comes from the adapter-wide type, so all hour rows share the same
        // clickability.
        val isHourlyClickable: Boolean = !isNotClickable(type)

        if (holder is ProfileItemViewHolder) {
            holder.bind(profileHourlies[position] as ProfileHourly.ProfileHourlyModel, isHourlyClickable)
        } else if (holder is ProfileItemSeparatorHolder) {
            holder.bind(profileHourlies[position] as ProfileHourly.ProfileHourlySeparator)
        }

    }
    inner class ProfileItemSeparatorHolder(val binding: ProfileBarSeparatorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(profileHourlySeparator: ProfileHourly.ProfileHourlySeparator) {
            with(binding){
                // ProfileDividerItemDecoration looks for this tag when it redraws separators on
                // top of the list.
                root.tag = "separator"
                binding.profileBarSeparatorText.updateMargins(bottom = 20.px)
                binding.profileBarSeparatorText.text = profileHourlySeparator.text
            }
        }
    }

    inner class ProfileItemViewHolder(val binding: ItemProfileHourlyBinding) :
        RecyclerView.ViewHolder(binding.root) {
            /**
             * This height is read from the freshly inflated layout, before any bind changes it. It
             * lets non-pollen rows get their original height back after the holder was last used
             * for a pollen row or a row without an icon.
             */
            private val defaultContainerHeight = binding.hourConditionContainer.layoutParams.height

            fun bind(hourly: ProfileHourly.ProfileHourlyModel, isHourlyClickable: Boolean = true) {
                val adapter = this@ProfileHourlyAdapter
                if(adapter.type.isPollenType){
                    setBackgroundForPollen(adapter.type, hourly)

                    binding.hourConditionContainer.updateLayoutParams { height = 110.px }
                } else {
                    binding.root.background = getSliderItemDrawable(binding.root.context)
                    binding.hourConditionContainer.updateLayoutParams { height = defaultContainerHeight }
                }
                // The tag is the row's index among hour rows only, with separators skipped. For
                // example, in the list [separator, A, B], B gets tag 1. indexOf relies on
                // data-class equality, which ignores isSelected, so two hours with equal fields
                // both get the first matching index.
                binding.root.tag = adapter.profileHourlies.filterIsInstance<ProfileHourly.ProfileHourlyModel>().indexOf(hourly)
                binding.hourlyTime.text = hourly.topText

                // An empty icon name hides the icon and replaces any height set above with 80.px.
                if(hourly.bottomIcon == ""){
                    binding.hourlyIcon.visibility = View.GONE
                    binding.hourConditionContainer.updateLayoutParams {
                        height = 80.px
                    }
                } else {
                    binding.hourlyIcon.visibility = View.VISIBLE
                    binding.hourlyIcon.setImageResource(binding.root.context.getDrawableResource(hourly.bottomIcon))
                }
                binding.root.isActivated = hourly.isSelected
                if(isHourlyClickable) {
                    binding.root.setOnClickListener {
                        (adapter.profileHourlies).forEach { it.isSelected = false }
                        hourly.isSelected = true
                        onItemClick.invoke(hourly)
                        // A full refresh rebinds every row, so the previously selected row loses
                        // its activated state.
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        private fun setBackgroundForPollen(
            type: ProfileType,
            hourly: ProfileHourly.ProfileHourlyModel
        ) {
            // The pollen index chosen for this profile type sets both the colour lookup and the
            // fill segment of the drawable.
            val htPollenVal = MappingUtils.pollenIndexByType(type, hourly)
            val polle: Polle = SharedWetterDe.profile.getPolle(htPollenVal)
            val segment = MappingUtils.getPollenAmount(htPollenVal.toFloat())
            binding.root.background = getSliderItemDrawable(
                binding.root.context,
                Color.parseColor(polle.color),
                segment,
                Color.parseColor(polle.color)
            )

            // The text colour comes from the same pollen entry as the background colour.
            binding.hourlyTime.setTextColor(Color.parseColor(polle.textColor))
        }
    }
}
