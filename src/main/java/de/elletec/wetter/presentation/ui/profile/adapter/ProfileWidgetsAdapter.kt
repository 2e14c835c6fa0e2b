/*
 * Shows a profile list in a RecyclerView with three kinds of rows: profile widgets, ad banners and
 * an edit button. Each widget row holds a nested horizontal list of locations, run by
 * LocationsAdapter, that a PagerSnapHelper snaps one page at a time. ListAdapter diffs each
 * submitted list with ProfileListSlotItemDiff. A widget that keeps its type but changes content is
 * sent back as its own payload, so the row updates in place instead of rebinding. Clicks and
 * location picks go to the constructor callbacks. Snap analytics fire only when the user is not
 * idle, and a delayed preview scroll runs only when the user is idle.
 */
package de.elletec.wetter.presentation.ui.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.databinding.BtnEditProfileWidgetsBinding
import de.elletec.wetter.databinding.ItemProfileWidgetBinding
import de.elletec.wetter.databinding.ModuleBannerBinding
import de.elletec.wetter.presentation.ui.profile.ProfileViewAttrsProvider
import de.elletec.wetter.presentation.ui.profile.getProfileNameByType
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileListSlot
import de.elletec.wetter.presentation.ui.views.ClickableConstraintLayout
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.getDrawableResource

class ProfileWidgetsAdapter(
    private val lifecycle: Lifecycle,
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val emsAdUtil: EmsAdUtil,
    private val onEditProfileWidgetsClick: () -> Unit,
    private val onAddLocationClickListener: (profileType: ProfileType) -> Unit,
    private val onLoadProfile: (profileType: ProfileType, locationKey: LocationKey) -> Unit
) : ListAdapter<ProfileListSlot, RecyclerView.ViewHolder>(ProfileListSlotItemDiff) {

    companion object {
        /**
         * Delay in milliseconds between binding a widget that may peek and its preview scroll.
         */
        const val ANIMATION_PREVIEW_DELAY = 3_500L
    }

    /**
     * These view-type numbers must match the branches in onCreateViewHolder. The when covers all
     * three slot kinds, so a new kind will not compile here until it is given a number.
     */
    override fun getItemViewType(position: Int): Int = when (currentList[position]) {
        is ProfileListSlot.ProfileWidget -> 0
        is ProfileListSlot.ProfileAd -> 1
        is ProfileListSlot.EditProfilesButton -> 2
    }

    /**
     * The else branch is reached only if getItemViewType returns something other than 0, 1 or 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                ProfileWidgetViewHolder(
                    ItemProfileWidgetBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            1 -> {
                AdBannerViewHolder(ModuleBannerBinding.inflate(inflater, parent, false))
            }
            2 -> {
                EditProfileWidgetsViewHolder(
                    BtnEditProfileWidgetsBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            else -> error("type should be only ProfileWidget, ProfileAd or EditProfilesButton")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentList[position]
        // The casts rely on onCreateViewHolder having built the holder for this position's type; a
        // mismatch throws ClassCastException.
        when (holder) {
            is ProfileWidgetViewHolder -> holder.bind(item as ProfileListSlot.ProfileWidget)
            is AdBannerViewHolder -> holder.bind(item as ProfileListSlot.ProfileAd)
            is EditProfileWidgetsViewHolder -> holder.bind(item as ProfileListSlot.EditProfilesButton)
        }
    }

    /**
     * Only the newest payload is read. A ProfileWidget payload comes from getChangePayload and
     * refreshes the name and locations in place; any other payload, or none, falls back to a full
     * bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A full-rebind request arrives with an empty payload list, so lastOrNull gives null and
        // the else branch rebinds.
        when (val updatePayload = payloads.lastOrNull()) {
            is ProfileListSlot.ProfileWidget -> {
                // If the holder is not a widget holder, the payload is dropped and nothing is
                // rebound.
                val widgetViewHolder = holder as? ProfileWidgetViewHolder
                widgetViewHolder?.update(updatePayload)
            }
            else -> onBindViewHolder(holder, position)
        }
    }

    inner class ProfileWidgetViewHolder(private val binding: ItemProfileWidgetBinding) :
        ViewHolder(binding.root) {

        /**
         * The last snapped location view. Settling again on the same page matches it, so that page
         * is not reported twice.
         */
        var currentSnapView: View? = null

        /**
         * Profile type of the item currently bound to this holder.
         */
        private lateinit var boundType: ProfileType

        fun bind(item: ProfileListSlot.ProfileWidget) {
            // Set first, so the lateinit is initialized before the scroll listener can read it for
            // analytics.
            boundType = item.type
            binding.profileIcon.setImageResource(
                itemView.context.getDrawableResource(
                    ProfileViewAttrsProvider.profileViewAttrsByType[item.type]?.iconRound
                )
            )

            // A recycled holder's RecyclerView still has its first helper attached, so attaching
            // again throws and runCatching also skips adding the listener. The first listener
            // keeps working and reads boundType, which reflects the current item.
            val helper = PagerSnapHelper()
            // Failures while attaching the snap helper or scroll listener are ignored
            runCatching {
                helper.attachToRecyclerView(binding.locationsRecyclerView)

                binding.locationsRecyclerView.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Acts only once scrolling has come to rest, giving one check per settle
                        // rather than one per frame.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val view = helper.findSnapView(binding.locationsRecyclerView.layoutManager)
                            if (view != currentSnapView) {
                                // Only a location page updates currentSnapView; any other snapped
                                // view is ignored.
                                if (view?.id == R.id.profile_location_wrapper) {
                                    currentSnapView = view
                                    val clickableConstraintLayout =
                                        binding.root.parent?.parent?.parent?.parent as? ClickableConstraintLayout
                                    // Reports only when the layout is found and the user is not
                                    // idle, so the preview scroll is not counted as a user snap.
                                    if (clickableConstraintLayout?.isUserIdle() == false) {
                                        analyticsReportUtil.profileHorizontalSnap(
                                            boundType.getProfileNameByType()
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
            }

            // The selection lambda captures item.type, so a picked location is loaded for this
            // widget's profile.
            val adapter = LocationsAdapter(
                lifecycle,
                onAddLocationClickListener,
                profileType = item.type
            ) { key ->
                onLoadProfile(item.type, key)
            }
            binding.locationsRecyclerView.adapter = adapter
            binding.locationsRecyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

            // update casts the adapter to LocationsAdapter, so it must run after the adapter is
            // set above.
            update(item)

            // The preview is queued only on a full bind, never on a payload update.
            if (item.shouldMaybePeek) {
                shouldPreviewScrollAnimation(binding, adapter)
            }
        }

        fun update(updatePayload: ProfileListSlot.ProfileWidget) {
            binding.widgetNameTv.text = updatePayload.name
            val adapter = (binding.locationsRecyclerView.adapter as LocationsAdapter)
            adapter.submitList(updatePayload.locations)
        }
    }

    private fun shouldPreviewScrollAnimation(
        binding: ItemProfileWidgetBinding,
        adapter: LocationsAdapter
    ) {
        // The adapter is new, so its first submitList applies the list at once and itemCount is
        // already the location count. An empty list skips the preview.
        if (adapter.itemCount > 0) {
            binding.locationsRecyclerView.postDelayed(
                {
                    startAnimationIfUserIsIdle(binding)
                },
                ANIMATION_PREVIEW_DELAY
            )
        }
    }

    private fun startAnimationIfUserIsIdle(binding: ItemProfileWidgetBinding) {
        // Looks two parents up from the row root. If that view is not a ClickableConstraintLayout,
        // nothing animates.
        val clickableConstraintLayout = binding.root.parent?.parent as? ClickableConstraintLayout
        if (clickableConstraintLayout?.isUserIdle() == true) {
            // Scrolls 250 px right over 1000 ms with the default interpolator. When scrolling
            // stops, the snap helper settles on the nearest page. Because the user is idle, the
            // scroll listener reports nothing.
            binding.locationsRecyclerView.smoothScrollBy(250, 0, null, 1_000)
        }
    }

    inner class AdBannerViewHolder(val binding: ModuleBannerBinding) : ViewHolder(binding.root) {
        fun bind(item: ProfileListSlot.ProfileAd) {
            // Builds an ad view into bannerContainer for this slot's adPosition, on every bind.
            emsAdUtil.createEmsAdViewForContainer(
                binding.root.context,
                adPosition = item.adPosition,
                container = binding.bannerContainer,
                moduleProfile = "orte"
            )
        }
    }

    inner class EditProfileWidgetsViewHolder(val binding: BtnEditProfileWidgetsBinding) :
        ViewHolder(binding.root) {
        fun bind(item: ProfileListSlot.EditProfilesButton) {
            // The item carries nothing this holder uses; the click is only forwarded.
            binding.btnEditProfileWidgets.setOnClickListener {
                onEditProfileWidgetsClick.invoke()
            }
        }
    }

    /**
     * Decides which rows DiffUtil keeps, animates or rebinds when a new list is submitted.
     */
    object ProfileListSlotItemDiff : DiffUtil.ItemCallback<ProfileListSlot>() {
        override fun areItemsTheSame(
            oldItem: ProfileListSlot,
            newItem: ProfileListSlot
        ): Boolean =
            when {
                // Ads are matched by their position and widgets by profile type, so a widget can
                // change its name or locations and still count as the same row.
                oldItem is ProfileListSlot.ProfileAd && newItem is ProfileListSlot.ProfileAd ->
                    oldItem.adPosition == newItem.adPosition
                oldItem is ProfileListSlot.ProfileWidget && newItem is ProfileListSlot.ProfileWidget ->
                    oldItem.type == newItem.type
                else -> false
            }

        override fun areContentsTheSame(
            oldItem: ProfileListSlot,
            newItem: ProfileListSlot
        ): Boolean = oldItem == newItem

        /**
         * Called only for pairs that areItemsTheSame matched but whose contents differ. Widgets
         * have already matched by type here and get the new item as payload. Ads get null, which
         * leads to a full rebind.
         */
        override fun getChangePayload(oldItem: ProfileListSlot, newItem: ProfileListSlot): Any? {
            if (oldItem is ProfileListSlot.ProfileWidget && newItem is ProfileListSlot.ProfileWidget) {
                return if (newItem.type == oldItem.type) {
                    newItem
                } else {
                    null
                }
            }
            return null
        }
    }
}
