/*
 * Provides one LocationFragment page per LocationKey to a ViewPager2 hosted in a parent fragment,
 * using that fragment's child fragment manager and view lifecycle. Page ids come from each key's
 * hash code, and containsItem checks the same ids so the pager keeps or drops restored fragments
 * consistently.
 */
package de.elletec.wetter.presentation.ui.weather.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.presentation.ui.weather.fragments.LocationFragment

class LocationViewpagerAdapter(
    parentFragment: Fragment
) : FragmentStateAdapter(parentFragment.childFragmentManager, parentFragment.viewLifecycleOwner.lifecycle) {

    private var currentList: List<LocationKey> = emptyList()

    companion object {
        const val NO_POSITION = -1
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return LocationFragment.newInstance(currentList[position])
    }

    override fun getItemId(position: Int): Long {
        return currentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return currentList.any { it.hashCode().toLong() == itemId }
    }

    fun updateList(locations: List<LocationKey>) {
        // The diff reads currentList as the old list, so it must run before currentList is
        // replaced; dispatching afterwards lets the pager see the new size.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = currentList.size
            override fun getNewListSize(): Int = locations.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                ItemDiffCallback.areItemsTheSame(currentList[oldItemPosition], locations[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                ItemDiffCallback.areContentsTheSame(currentList[oldItemPosition], locations[newItemPosition])
        })
        currentList = locations
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns -1, the same value as NO_POSITION, when no key matches.
     */
    fun getPositionForLocationKey(locationKey: LocationKey): Int =
        currentList.indexOfFirst {
            ItemDiffCallback.areItemsTheSame(it, locationKey)
        }

    /**
     * Returns null instead of throwing when the position is outside the list.
     */
    fun getLocationKeyForPosition(position: Int) : LocationKey? = currentList.getOrNull(position)

}
