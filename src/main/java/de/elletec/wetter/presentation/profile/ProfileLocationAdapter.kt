/*
 * Shows the locations for one fixed profile type in a RecyclerView, followed by a trailing
 * add-location button. The ListAdapter's list holds only locations; the button is an extra
 * position past its end, chosen in getItemViewType and built in onCreateViewHolder. Binding a
 * location whose data is NotRequested calls loadProfile with its key and shows a spinner. A later
 * list that carries Loading or Data for the same key is matched by DiffUtil through the location
 * key and rebinds that row. Once data is present, the row shows the one detail view that fits the
 * profile type.
 */
package de.elletec.wetter.presentation.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.databinding.ItemAddLocationButtonBinding
import de.elletec.wetter.databinding.ItemLocationWidgetBinding

class ProfileLocationAdapter(
    val lifecycle: Lifecycle,
    val onAddLocationClickListener: (ProfileType) -> Unit,
    val profileType: ProfileType,
    val loadProfile: (locationKey: LocationKey) -> Unit,
) : ListAdapter<ProfileWidgetLocation, RecyclerView.ViewHolder>(ProfileLocationItemDiff) {
    private enum class TYPE {
        LOCATION_TYPE,
        ADD_BUTTON
    }

    /**
     * One more than the list, because the last position is the add button, so an empty list still
     * shows one item.
     */
    override fun getItemCount(): Int = currentList.size + 1

    /**
     * For example, with 3 locations, positions 0 to 2 are locations and 3 is the button.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == currentList.size) {
            TYPE.ADD_BUTTON.ordinal
        } else {
            TYPE.LOCATION_TYPE.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View types are enum ordinals and must agree with getItemViewType; any other value fails
        // at once through error().
        return when (viewType) {
            TYPE.LOCATION_TYPE.ordinal -> {
                ProfileLocationViewHolder(
                    ItemLocationWidgetBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            TYPE.ADD_BUTTON.ordinal -> {
                AddLocationButtonViewHolder(
                    ItemAddLocationButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> error("Item type should be only LOCATION or ADD_BUTTON")
        }

    }

    /**
     * Dispatch is by holder class. getItem is only reached for location rows, whose positions are
     * always below currentList.size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileLocationViewHolder -> holder.bind(getItem(position), lifecycle)
            is AddLocationButtonViewHolder -> holder.bind()
        }
    }

    inner class ProfileLocationViewHolder(private val binding: ItemLocationWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ProfileWidgetLocation, lifecycle: Lifecycle) = with(binding) {
            lifecycle.addObserver(profileViewMap)
            iconStart.visibility = if (item.locationKey is LocationKey.Special.Current) View.VISIBLE else View.GONE
            locationTitle.text = item.displayName
            // All detail views are hidden first, because a recycled holder may still show views
            // from an item that had data.
            profileViewMap.visibility = View.GONE
            profileViewMoonPhase.visibility = View.GONE
            profileView.visibility = View.GONE
            profileAirQuality.visibility = View.GONE

            // Every DataForLocation case is handled, so adding a new case requires a branch here.
            when (item.profileData) {
                is DataForLocation.NotRequested -> {
                    // The load is started from bind itself. The row stays on the spinner until a
                    // new list changes this item's state. Rebinding while the item is still
                    // NotRequested calls loadProfile again.
                    loadProfile(item.locationKey)
                    progressBar.visibility = View.VISIBLE
                }

                is DataForLocation.Loading -> {
                    progressBar.visibility = View.VISIBLE
                }

                is DataForLocation.Data -> {
                    progressBar.visibility = View.GONE
                    // These conditions match the when below and isBarProfileType, so exactly one
                    // of the four detail views becomes visible.
                    profileViewMap.visibility =
                        if (profileType == ProfileType.HIKING_REGION || profileType == ProfileType.POLLEN_MAP) View.VISIBLE else View.GONE
                    profileViewMoonPhase.visibility =
                        if (profileType == ProfileType.MOON_PHASE) View.VISIBLE else View.GONE
                    profileView.visibility =
                        if (isBarProfileType(profileType)) View.VISIBLE else View.GONE
                    profileAirQuality.visibility =
                        if (profileType == ProfileType.AIR_QUALITY) View.VISIBLE else View.GONE

                    // Sends the item to the view made visible above. Any new ProfileType must be
                    // placed in one branch here and must also be covered by the visibility rules.
                    when (profileType) {
                        ProfileType.HIKING,
                        ProfileType.BBQ,
                        ProfileType.POLLEN_ALL,
                        ProfileType.SWIMMING,
                        ProfileType.HEALTH,
                        ProfileType.GARDEN,
                        ProfileType.SNOW,
                        ProfileType.POLLEN_RAGWEED,
                        ProfileType.POLLEN_MUGWORT,
                        ProfileType.POLLEN_BIRCH,
                        ProfileType.POLLEN_ALDER,
                        ProfileType.POLLEN_ASH,
                        ProfileType.POLLEN_GRASS,
                        ProfileType.POLLEN_HAZEL,
                        ProfileType.POLLEN_RYE -> profileView.setProfileViewDetailData(
                            item,
                            profileType
                        )

                        ProfileType.HIKING_REGION,
                        ProfileType.POLLEN_MAP -> profileViewMap.setProfileViewDetailData(
                            item,
                            profileType
                        )

                        ProfileType.MOON_PHASE -> profileViewMoonPhase.setProfileViewDetailData(
                            item
                        )

                        ProfileType.AIR_QUALITY -> profileAirQuality.setProfileViewDetailData(item)
                    }
                }
            }
        }

        /**
         * Every type except these four uses the bar profile view.
         */
        private fun isBarProfileType(type: ProfileType) =
            !(type == ProfileType.HIKING_REGION || type == ProfileType.MOON_PHASE || type == ProfileType.POLLEN_MAP || type == ProfileType.AIR_QUALITY)
    }

    /**
     * Clicking passes the adapter's fixed profileType, so the listener can tell which profile's
     * list was clicked.
     */
    inner class AddLocationButtonViewHolder(val binding: ItemAddLocationButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() = with(binding) {
            addLocationBtn.setOnClickListener {
                onAddLocationClickListener(profileType)
            }
        }
    }

    /**
     * Rows count as the same when their location keys match. Contents count as the same only when
     * the whole items are equal, so a change from Loading to Data for one key rebinds that row in
     * place.
     */
    object ProfileLocationItemDiff : DiffUtil.ItemCallback<ProfileWidgetLocation>() {
        override fun areItemsTheSame(
            oldItem: ProfileWidgetLocation,
            newItem: ProfileWidgetLocation
        ): Boolean =
            oldItem.locationKey == newItem.locationKey

        override fun areContentsTheSame(
            oldItem: ProfileWidgetLocation,
            newItem: ProfileWidgetLocation
        ): Boolean =
            oldItem == newItem
    }
}
