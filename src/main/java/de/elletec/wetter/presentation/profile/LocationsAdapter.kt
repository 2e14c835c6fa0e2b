/*
 * Shows one card per location for a single profile type, followed by a trailing add-location
 * button. ListAdapter diffs submitted lists of ProfileWidgetLocation, and each card's bind reacts
 * to the item's profile data state. It calls loadProfile for data not yet requested, shows a
 * progress bar while loading, and shows one of three detail views once data is present. The
 * callbacks, the profile type and the lifecycle every card's map view is added to all come from
 * the constructor.
 */
package de.elletec.wetter.presentation.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.databinding.ItemAddLocationButtonBinding
import de.elletec.wetter.databinding.ItemLocationWidgetBinding

class LocationsAdapter(
    val lifecycle: Lifecycle,
    val onAddLocationClickListener: (ProfileType) -> Unit,
    val profileType: ProfileType,
    val loadProfile: (data: LocationKey) -> Unit,
) : ListAdapter<ProfileWidgetLocation, RecyclerView.ViewHolder>(ProfileLocationItemDiff) {

    /**
     * One slot past the list holds the button, so an empty list still yields one item: the button
     * alone.
     */
    override fun getItemCount(): Int {
        return currentList.size + 1 // Add Button item will be always last
    }

    /**
     * The button sits at index currentList.size; with three locations, positions 0 to 2 are
     * locations and 3 is the button.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == currentList.size) {
            TYPE.ADD_BUTTON.ordinal
        } else {
            TYPE.LOCATION_TYPE.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are TYPE ordinals, so they only have to agree with getItemViewType in this
        // class.
        return if (viewType == TYPE.LOCATION_TYPE.ordinal) {
            val binding = ItemLocationWidgetBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ProfileLocationViewHolder(binding)
        } else if (viewType == TYPE.ADD_BUTTON.ordinal) {
            val binding = ItemAddLocationButtonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            AddLocationButtonViewHolder(binding)
        } else {
            error("Item type should be only LOCATION or ADD_BUTTON")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem is only reached for location holders, whose positions are below
        // currentList.size, so the button's position is never looked up in the list.
        if (holder is ProfileLocationViewHolder) holder.bind(getItem(position), lifecycle)
        else if (holder is AddLocationButtonViewHolder) holder.bind()
    }

    object ProfileLocationItemDiff : DiffUtil.ItemCallback<ProfileWidgetLocation>() {
        override fun areItemsTheSame(
            oldItem: ProfileWidgetLocation, newItem: ProfileWidgetLocation
        ): Boolean {
            // Rows are matched by location key, so new data for a location updates its row instead
            // of removing and inserting it.
            return oldItem.locationKey == newItem.locationKey
        }

        override fun areContentsTheSame(
            oldItem: ProfileWidgetLocation, newItem: ProfileWidgetLocation
        ): Boolean {
            // A row matched by key is rebound only when equals reports a difference.
            return oldItem == newItem
        }
    }

    inner class ProfileLocationViewHolder(private val binding: ItemLocationWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: ProfileWidgetLocation,
            lifecycle: Lifecycle,
        ) {
            //Add observer on the life cycle
            lifecycle.addObserver(binding.profileViewMap)
            binding.iconStart.visibility =
                if (item.locationKey is LocationKey.Special.Current) View.VISIBLE else View.GONE
            binding.locationTitle.text = item.displayName
            // Holders are recycled, so all three detail views are hidden first and only the Data
            // branch shows one again.
            binding.profileViewMap.isVisible = false
            binding.profileViewMoonPhase.isVisible = false
            binding.profileView.isVisible = false
            when (item.profileData) {
                is DataForLocation.NotRequested -> {
                    // Loading is requested from bind itself; the progress bar stays until the item
                    // is rebound with other data, and every bind of a still NotRequested item
                    // calls loadProfile again.
                    loadProfile.invoke(item.locationKey)
                    binding.progressBar.isVisible = true
                }

                is DataForLocation.Loading -> {
                    binding.progressBar.isVisible = true
                }

                is DataForLocation.Data -> {
                    binding.progressBar.isVisible = false
                    // These flags match the when below: HIKING_REGION and POLLEN_MAP use the map
                    // view, MOON_PHASE the moon view, and any other type, such as BBQ, the bar
                    // view.
                    binding.profileViewMap.isVisible = (profileType == ProfileType.HIKING_REGION || profileType == ProfileType.POLLEN_MAP)
                    binding.profileViewMoonPhase.isVisible = profileType == ProfileType.MOON_PHASE
                    binding.profileView.isVisible = profileType.isBarProfileType()
                    when (profileType) {
                        ProfileType.HIKING_REGION,
                        ProfileType.POLLEN_MAP -> binding.profileViewMap.setProfileViewDetailData(item, profileType)
                        ProfileType.MOON_PHASE -> binding.profileViewMoonPhase.setProfileViewDetailData(item)
                        else -> binding.profileView.setProfileViewDetailData(item, profileType)
                    }
                }
            }
        }

        /**
         * True exactly for the types sent to the else branch above, so the visible view is always
         * the one that receives data.
         */
        private fun ProfileType.isBarProfileType(): Boolean {
            return this != ProfileType.HIKING_REGION
                    && this != ProfileType.MOON_PHASE
                    && this != ProfileType.POLLEN_MAP
        }
    }

    inner class AddLocationButtonViewHolder(val binding: ItemAddLocationButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Each bind replaces the listener; a click passes the adapter's own profile type to
            // the callback.
            binding.addLocationBtn.setOnClickListener {
                onAddLocationClickListener.invoke(profileType)
            }
        }
    }

    private enum class TYPE {
        LOCATION_TYPE,
        ADD_BUTTON,
    }
}
