/*
 * Drives the profile screen's vertical list, where each slot is a profile widget, an ad banner or
 * the edit button, and each kind has its own view holder. A profile widget shows a horizontal list
 * of locations through a ProfileLocationAdapter and forwards clicks to the constructor callbacks.
 * When a new list is submitted, the diff callback matches widgets by type and passes the new
 * widget back as a payload. Changed widgets then refresh only their name and locations instead of
 * being rebuilt. A widget flagged for a peek gets one delayed nudge scroll, but only if the
 * enclosing container reports the user idle.
 */
package de.elletec.wetter.presentation.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.databinding.BtnEditProfileWidgetsBinding
import de.elletec.wetter.databinding.ItemProfileWidgetBinding
import de.elletec.wetter.databinding.ModuleBannerBinding
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.profile.view.ClickableConstraintLayout

class ProfileWidgetsAdapter(
    private val lifecycle: Lifecycle,
    private val adHelper: AdHelper,
    private val onEditProfileWidgetsClick: ()-> Unit,
    private val onAddLocationClick: (ProfileType) -> Unit,
    private val onLoadProfile: (ProfileType, LocationKey) -> Unit
) : ListAdapter<ProfileListSlot, RecyclerView.ViewHolder>(ProfileListSlotItemDiff) {

    /**
     * Maps each slot kind to the view type code that onCreateViewHolder switches on, so the two
     * must stay in step.
     */
    override fun getItemViewType(position: Int): Int {
        return when(currentList[position]){
            is ProfileListSlot.ProfileWidget -> 0
            is ProfileListSlot.ProfileAd -> 1
            is ProfileListSlot.EditProfilesButton -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            0 -> {
                val binding = ItemProfileWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProfileWidgetViewHolder(binding)
            }

            1 -> {
                val binding = ModuleBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AdBannerViewHolder(binding)
            }

            2 -> {
                val binding = BtnEditProfileWidgetsBinding.inflate(LayoutInflater.from(parent.context), parent,false)
                EditProfileWidgetsViewHolder(binding)
            }

            else -> {
                // Reached only if getItemViewType returns a code not handled above.
                throw IllegalStateException("type should be only ProfileWidget, ProfileAd or EditProfilesButton")
            }
        }
    }

    /**
     * A ProfileWidget payload only updates the existing view holder; anything else triggers a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the newest payload is read. A ProfileWidget payload refreshes the name and locations
        // but keeps the existing adapter and snap helper.
        val payload = payloads.lastOrNull()
        // An empty payload list (lastOrNull gives null) or a non-widget payload falls through to
        // the full bind. A widget payload on a holder that is not a widget holder is skipped, but
        // the method still returns.
        if (payload is ProfileListSlot.ProfileWidget) {
            (holder as? ProfileWidgetViewHolder)?.update(payload)
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast matches because getItemViewType and onCreateViewHolder pair each slot kind
        // with exactly one holder class.
        when(holder){
            is ProfileWidgetViewHolder -> holder.bind(getItem(position) as ProfileListSlot.ProfileWidget)
            is AdBannerViewHolder -> holder.bind(getItem(position) as ProfileListSlot.ProfileAd)
            is EditProfileWidgetsViewHolder -> holder.bind()
        }
    }
    inner class ProfileWidgetViewHolder(private val binding : ItemProfileWidgetBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(item: ProfileListSlot.ProfileWidget){
            binding.profileIcon.setImageResource(item.type.icon)

            /** Attach the snap helper to the locations list; a failure is ignored */
            val snapHelper = LocationsSnapHelper(itemView.context)
            runCatching {snapHelper.attachToRecyclerView(binding.locationsRecyclerView)
            }

            // A fresh location adapter is built on every full bind. The load callback captures
            // this item's type, so a chosen location key reaches onLoadProfile with the right
            // profile.
            val locationAdapter = ProfileLocationAdapter(lifecycle, onAddLocationClick, item.type,
                {onLoadProfile(item.type, it)})

            binding.locationsRecyclerView.adapter = locationAdapter

            binding.locationsRecyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

            // This must run after the adapter is assigned, because update casts the list's adapter
            // as non-null and would throw if none were set.
            update(item)

            // The peek only runs on a full bind, never on a payload update.
            if(item.isPeekShown)showPreviewScrollAnimation(binding, locationAdapter)
        }

        /**
         * Serves both bind and payload updates. The location adapter's own diff decides which
         * location rows change.
         */
        fun update(updatePayload: ProfileListSlot.ProfileWidget){
            binding.widgetNameTv.text = itemView.context.getString(updatePayload.type.profileName)
            (binding.locationsRecyclerView.adapter as ProfileLocationAdapter).submitList(updatePayload.locations)
        }
    }

    private fun showPreviewScrollAnimation(
        binding: ItemProfileWidgetBinding,
        locationAdapter: ProfileLocationAdapter,
    ) {
        // A fresh ListAdapter applies its first submitted list at once, so itemCount already
        // counts the locations passed to update. An empty widget gets no peek.
        if(locationAdapter.itemCount > 0) {
            binding.locationsRecyclerView.postDelayed({ // delay the preview scroll so the user can see the list first
                startAnimationIfUserIsIdle(
                    binding
                )
            }, ANIMATION_PREVIEW_DELAY
            )
        }
    }


    private fun startAnimationIfUserIsIdle(binding: ItemProfileWidgetBinding) {
        // The view two levels above the widget root is expected to be the scroll container. If it
        // is another type, or the view is detached, the safe cast yields null and no scroll
        // happens.
        val animatablePartParentView = binding.root.parent?.parent
        (animatablePartParentView as? ClickableConstraintLayout)?.let { viewScrollContainer ->

            if (viewScrollContainer.isUserIdle) {
                // Scrolls 250 px to the right over 1000 ms, using the default interpolator because
                // null is passed.
                binding.locationsRecyclerView.smoothScrollBy(250, 0,null, 1000)
            }
        }
    }



    object ProfileListSlotItemDiff : DiffUtil.ItemCallback<ProfileListSlot>() {
        override fun areItemsTheSame(
            oldItem: ProfileListSlot,
            newItem: ProfileListSlot
        ): Boolean {
           // Ads match by position, widgets match by profile type and the edit button always
           // matches itself. Slots of different kinds never match.
           if(oldItem is ProfileListSlot.ProfileAd && newItem is ProfileListSlot.ProfileAd )
               return oldItem.adPosition == newItem.adPosition

            if(oldItem is ProfileListSlot.ProfileWidget && newItem is ProfileListSlot.ProfileWidget)
                return oldItem.type == newItem.type

            if(oldItem is ProfileListSlot.EditProfilesButton && newItem is ProfileListSlot.EditProfilesButton)
                return true

            return false

        }

        override fun areContentsTheSame(
            oldItem: ProfileListSlot,
            newItem: ProfileListSlot
        ): Boolean {
            // Ads always count as unchanged, so an ad already on screen is not rebound when the
            // list changes.
            if(oldItem is ProfileListSlot.ProfileAd && newItem is ProfileListSlot.ProfileAd ) return true

            if(oldItem is ProfileListSlot.ProfileWidget && newItem is ProfileListSlot.ProfileWidget)
                // Widgets compare with equals on the whole slot, so any difference produces a
                // change event and a call to getChangePayload.
                return oldItem == newItem

            if(oldItem is ProfileListSlot.EditProfilesButton && newItem is ProfileListSlot.EditProfilesButton) return true

            return false
        }

        override fun getChangePayload(
            oldItem: ProfileListSlot,
            newItem: ProfileListSlot
        ): Any? {

            // For same-type widgets, the new widget itself becomes the payload that
            // onBindViewHolder routes to update. For example, a widget whose locations grow from
            // two to three keeps its adapter and just submits the three. A null payload leads to a
            // full bind.
            if(oldItem is ProfileListSlot.ProfileWidget && newItem is ProfileListSlot.ProfileWidget){
                return if(oldItem.type != newItem.type){
                    null
                }else{
                    newItem
                }
            }
            return null
        }
    }

    inner class AdBannerViewHolder(val binding : ModuleBannerBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ProfileListSlot.ProfileAd) {
            // Asks the ad helper to create an ad view in the banner container for this slot's ad
            // position, using the profile ad unit.
            adHelper
                .createAdViewForContainer(item.adPosition, binding.bannerContainer, AdHelperImpl.AdUnitType.ADUNIT_PROFILE)
        }
    }

    inner class EditProfileWidgetsViewHolder(val binding: BtnEditProfileWidgetsBinding)
        : RecyclerView.ViewHolder(binding.root){
        fun bind(){
            // Bind only attaches the click listener, which forwards to the screen's edit callback.
            binding.btnEditProfileWidgets.setOnClickListener {
                onEditProfileWidgetsClick()
            }
        }
    }


    /**
     * The delay is shared by all widget holders: 3500 ms pass between binding a peek widget and
     * its idle check.
     */
    companion object {
        /**
         * the delay in milliseconds before the preview scroll animation of a widget's locations list starts
         */
        const val ANIMATION_PREVIEW_DELAY = 3500L
    }
}
