/*
 * Shows one row per location for a single profile type, followed by a trailing button for adding a
 * location. Items are diffed by location key for identity and by equality for content. A row whose
 * data was never requested calls loadProfile for its key and shows a spinner. Once data is
 * present, the row shows exactly one of three detail views, chosen by profileType.
 */
package de.elletec.wetter.presentation.ui.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.data.model.entities.dto.ProfileType.*
import de.elletec.wetter.databinding.ItemAddLocationButtonBinding
import de.elletec.wetter.databinding.ItemLocationWidgetBinding
import de.elletec.wetter.presentation.ui.profile.viewmodel.DataForLocation
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileWidgetLocation

class LocationsAdapter(
    val lifecycle: Lifecycle,
    val onAddLocationClickListener: (type: ProfileType) -> Unit,
    val profileType: ProfileType,
    val loadProfile: (key: LocationKey) -> Unit
) :
    ListAdapter<ProfileWidgetLocation, RecyclerView.ViewHolder>(
        ProfileLocationItemDiff
    ) {

    /**
     * Rows match when their location keys match, so an item moving from Loading to Data updates
     * its existing row instead of being removed and re-inserted.
     */
    object ProfileLocationItemDiff : DiffUtil.ItemCallback<ProfileWidgetLocation>() {
        override fun areItemsTheSame(
            oldItem: ProfileWidgetLocation,
            newItem: ProfileWidgetLocation
        ): Boolean {
            return oldItem.locationKey == newItem.locationKey
        }

        override fun areContentsTheSame(
            oldItem: ProfileWidgetLocation,
            newItem: ProfileWidgetLocation
        ): Boolean {
            // Any difference reported by equals causes that row to be rebound.
            return oldItem == newItem
        }
    }

    /**
     * The ordinals of these constants are the view type ids shared by getItemViewType and
     * onCreateViewHolder.
     */
    private enum class TYPE {
        LOCATION_TYPE, ADD_BUTTON
    }

    // One extra item at the end for the "add location" button
    override fun getItemCount(): Int {
        return currentList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The button always sits one past the last location. With three locations, positions 0 to
        // 2 are location rows and position 3 is the button. With an empty list, the button is
        // alone at position 0.
        return if (position == currentList.size) TYPE.ADD_BUTTON.ordinal else TYPE.LOCATION_TYPE.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE.LOCATION_TYPE.ordinal -> {
                val binding = ItemLocationWidgetBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ProfileLocationViewHolder(binding)
            }

            TYPE.ADD_BUTTON.ordinal -> {
                val binding = ItemAddLocationButtonBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AddLocationButtonViewHolder(binding)
            }

            else -> error("Item type should be only LOCATION or ADD_BUTTON")
        }

    /**
     * getItem is reached only for location holders, because the button's position equals
     * currentList.size and would be out of range for the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfileLocationViewHolder) {
            getItem(position).let {
                holder.bind(it, lifecycle)
            }
        } else if (holder is AddLocationButtonViewHolder) {
            holder.bind()
        }
    }

    inner class ProfileLocationViewHolder(private val binding: ItemLocationWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileWidgetLocation, lifecycle: Lifecycle) {

            lifecycle.addObserver(binding.profileViewMap)

            binding.iconStart.visibility =
                if (item.locationKey is LocationKey.Special.Current) View.VISIBLE else View.GONE
            binding.locationTitle.setText(item.displayName)

            // All three detail views are hidden first, so a recycled holder does not keep the view
            // shown for its previous item while data is pending.
            binding.profileViewMap.visibility = View.GONE
            binding.profileViewMoonPhase.visibility = View.GONE
            binding.profileView.visibility = View.GONE

            when (item.data) {
                is DataForLocation.NotRequested -> {
                    // The request is made during binding, and the spinner stays visible until an
                    // item holding Data is bound to this row.
                    loadProfile.invoke(item.locationKey)
                    binding.progressBar.visibility = View.VISIBLE
                }

                is DataForLocation.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                }

                is DataForLocation.Data -> {
                    binding.progressBar.visibility = View.GONE

                    // These three checks are mutually exclusive and together cover every type, so
                    // exactly one view shows. HIKING_REGION or POLLEN_MAP shows the map,
                    // MOON_PHASE shows the moon view, and any other type, such as BBQ, shows the
                    // bar view.
                    binding.profileViewMap.visibility =
                        if (profileType == HIKING_REGION || profileType == POLLEN_MAP) View.VISIBLE
                        else View.GONE

                    binding.profileViewMoonPhase.visibility =
                        if (profileType == MOON_PHASE) View.VISIBLE else View.GONE

                    binding.profileView.visibility =
                        if (profileType.isBarProfileType()) View.VISIBLE else View.GONE

                    when (profileType) {
                        HIKING_REGION, POLLEN_MAP -> binding.profileViewMap.setProfileViewDetailData(
                            item, profileType
                        )
                        MOON_PHASE -> binding.profileViewMoonPhase.setProfileViewDetailData(
                            item = item
                        )
                        else -> binding.profileView.setProfileViewDetailData(
                            item = item, type = profileType
                        )
                    }
                }
            }
        }

        /**
         * This is defined as every type except the three that have their own views, so any other
         * constant falls into the bar view.
         */
        private fun ProfileType.isBarProfileType(): Boolean = this != HIKING_REGION &&
                this != MOON_PHASE &&
                this != POLLEN_MAP
    }

    inner class AddLocationButtonViewHolder(val binding: ItemAddLocationButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The click passes the adapter's own profileType, not any value taken from a location
            // item.
            binding.addLocationBtn.setOnClickListener {
                onAddLocationClickListener.invoke(profileType)
            }
        }
    }
}
