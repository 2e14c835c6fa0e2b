/*
 * Binds a list of ProfileBar entries to RecyclerView rows of two kinds: bars for ProfileBarModel
 * and text labels for ProfileBarSeparator. The layout resource ids serve as view types, so
 * getItemViewType and onCreateViewHolder share one mapping, and onBindViewHolder casts each entry
 * by holder class. Bar height, background, icon margin and clickability all follow the single
 * ProfileType given to the adapter. Selection lives in the isSelected flags of the shared list: a
 * click clears all of them, sets one, reports it through onItemClick and rebinds every row.
 */
package de.elletec.wetter.presentation.profile.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.R
import de.elletec.wetter.databinding.BarSeparatorBinding
import de.elletec.wetter.databinding.ItemProfileHourlyBinding
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.mapper.ProfileMapper
import de.elletec.wetter.presentation.shared.views.drawable.BOTTOM_PADDING
import de.elletec.wetter.presentation.shared.views.drawable.getSliderItemDrawable
import de.elletec.wetter.presentation.util.MappingUtils
import interfaces.Polle
import java.time.ZoneId
import unnamed.SharedWetterDe

class ProfileHourlyAdapter(
    val profileHourlies: List<ProfileBar>,
    val timeZone: ZoneId,
    val type: ProfileType,
    val mapper: ProfileMapper,
    val onItemClick: (ProfileBar.ProfileBarModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returning layout ids as view types keeps this method and the switch in onCreateViewHolder on
     * the same constants; a new ProfileBar subtype needs a branch in both.
     */
    override fun getItemViewType(position: Int): Int {
        return when (profileHourlies[position]) {
            is ProfileBar.ProfileBarModel -> R.layout.item_profile_hourly
            is ProfileBar.ProfileBarSeparator -> R.layout.bar_separator
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            R.layout.item_profile_hourly ->
                ProfileItemViewHolder(
                    ItemProfileHourlyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

            R.layout.bar_separator -> ProfileItemSeparatorHolder(
                BarSeparatorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw IllegalStateException("wrong item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because the holder was created for the view type that getItemViewType
        // derived from the entry at this same position.
        if (holder is ProfileItemViewHolder)
            holder.bind(profileHourlies[position] as ProfileBar.ProfileBarModel)
        else if (holder is ProfileItemSeparatorHolder)
            holder.bind(profileHourlies[position] as ProfileBar.ProfileBarSeparator)
    }

    override fun getItemCount() = profileHourlies.size

    inner class ProfileItemViewHolder(
        val binding: ItemProfileHourlyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(hourly: ProfileBar.ProfileBarModel) = with(binding) {
            setBarHeight()
            setBarBackground(hourly)
            setBottomIcon(hourly)

            // The tag counts only bar models and skips separators: for [bar A, separator, bar B],
            // bar B gets tag 1.
            root.tag = profileHourlies.filterIsInstance<ProfileBar.ProfileBarModel>().indexOf(hourly)
            hourlyTime.text = hourly.topText
            root.isActivated = hourly.isSelected

            // The listener is only set for clickable types; since type is fixed for the whole
            // adapter, a recycled holder never keeps a listener from another type.
            if (type.isClickable) {
                root.setOnClickListener {
                    profileHourlies.forEach { it.isSelected = false }
                    hourly.isSelected = true
                    onItemClick(hourly)
                    // Rebinding every row refreshes root.isActivated for both the previously
                    // selected bar and the new one.
                    notifyDataSetChanged()
                }
            }
        }

        private fun setBarHeight() {
            binding.hourConditionContainer.layoutParams = binding.hourConditionContainer.layoutParams.apply {
                height =
                    itemView.context.resources.getDimension(
                        when {
                            // Non-clickable types get their own height first; among clickable
                            // types, pollen types and HEALTH get the small height and all others
                            // the clickable height.
                            !type.isClickable -> R.dimen.profile_widgets_not_clickable_bar_height
                            type.isPollenType || type == ProfileType.HEALTH -> R.dimen.profile_widgets_small_bar_height
                            else -> R.dimen.profile_widgets_clickable_bar_height
                        }
                    ).toInt()
            }
        }

        private fun setBarBackground(hourly: ProfileBar.ProfileBarModel) {
            if (type.isPollenType)
                setBackgroundForPollen(type, hourly)
            else
                binding.root.background = getSliderItemDrawable(binding.root.context, needBottomPaddingInInactiveState = type.isClickable)
        }

        private fun setBottomIcon(hourly: ProfileBar.ProfileBarModel) = with(binding) {
            // An empty icon name hides the view; the VISIBLE branch matters as well, because a
            // recycled holder may have hidden its icon for an earlier entry.
            if (hourly.bottomIcon.isEmpty()) {
                hourlyIcon.visibility = View.GONE
            } else {
                hourlyIcon.visibility = View.VISIBLE
                hourlyIcon.setImageResource(
                    with(MappingUtils) { binding.root.context.getDrawableResource(hourly.bottomIcon) }
                )

                if (type.isClickable) {
                    hourlyIcon.layoutParams = (hourlyIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The bottom margin is the shared BOTTOM_PADDING plus the bar icon padding
                        // dimension truncated to whole pixels.
                        bottomMargin =
                            BOTTOM_PADDING + itemView.context.resources.getDimension(R.dimen.profile_widgets_bar_icon_bottom_padding).toInt()
                    }
                }
            }
        }

        private fun setBackgroundForPollen(
            type: ProfileType,
            hourly: ProfileBar.ProfileBarModel
        ) {
            // The pollen index selects both the Polle entry, whose color and textColor strings
            // tint the bar and its time label, and the fill amount from the mapper;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            val pollenIndex = mapper.pollenIndexByType(type, hourly)
            val data: Polle = SharedWetterDe.profile.getPolle(pollenIndex)
            val amount = mapper.getPollenAmount(pollenIndex.toFloat())
            binding.root.background =
                getSliderItemDrawable(binding.root.context, Color.parseColor(data.color), amount, Color.parseColor(data.color))
            binding.hourlyTime.setTextColor(Color.parseColor(data.textColor))
        }
    }

    inner class ProfileItemSeparatorHolder(val binding: BarSeparatorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(profileBarSeparator: ProfileBar.ProfileBarSeparator) = with(binding) {
            // ProfileDividerItemDecoration looks for exactly this tag to redraw the separator
            // above the bars.
            root.tag = "separator"
            separatorText.text = profileBarSeparator.text
            if (type.isClickable) {
                // Clickable lists give the separator the same BOTTOM_PADDING as their bars, so its
                // bottom edge lines up with them.
                separatorContainer.layoutParams = (separatorContainer.layoutParams as RecyclerView.LayoutParams).apply {
                    bottomMargin = BOTTOM_PADDING
                }
            }
        }
    }
}
