/*
 * Supplies one LocationFragment per LocationKey to a ViewPager2 and keeps the pager in step as the
 * list changes. Page ids come from key hash codes, which lets FragmentStateAdapter decide which
 * fragments to keep or drop. updateList diffs the old list against the new one, swaps the list,
 * then sends the changes to the pager.
 */
package de.elletec.wetter.presentation.forecast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.elletec.wetter.data.local.model.LocationKey

/**
 * Adapter providing the [LocationFragment]s for the [ViewPager2]
 */
class LocationViewpagerAdapter(
    parentFragment: Fragment,
    initialList: List<LocationKey>,
) : FragmentStateAdapter(parentFragment.childFragmentManager, parentFragment.viewLifecycleOwner.lifecycle) {
    private var currentList: List<LocationKey> = initialList

    companion object {
        const val NO_POSITION = -1
    }

    override fun getItemCount(): Int = currentList.size

    override fun createFragment(position: Int): Fragment = LocationFragment.newInstance(currentList[position])

    /**
     * containsItem uses the same hash-code rule, so a page's fragment survives an update as long
     * as an equal key stays in the list.
     */
    override fun getItemId(position: Int): Long = currentList[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean {
        return currentList.any { it.hashCode().toLong() == itemId }
    }

    /**
     * Updates the data set with a given list. Service for DiffUtil-logic.
     *
     * @param locations new locations to be shown
     */
    fun updateList(locations: List<LocationKey>) {
        val callback =
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = currentList.size

                override fun getNewListSize(): Int = locations.size

                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean = ItemDiffCallback.areItemsTheSame(currentList[oldItemPosition], locations[newItemPosition])

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean = ItemDiffCallback.areContentsTheSame(currentList[oldItemPosition], locations[newItemPosition])
            }
        // The diff reads the old list from currentList, so the swap has to wait until the diff is
        // done. The swap must still come before dispatch, because the pager reads the new list
        // during the update callbacks.
        val diffResult = DiffUtil.calculateDiff(callback)
        currentList = locations
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Gives -1, the same value as NO_POSITION, when no key counts as the same item.
     */
    fun getPositionForLocationKey(locationKey: LocationKey): Int = currentList.indexOfFirst { ItemDiffCallback.areItemsTheSame(it, locationKey) }
}
