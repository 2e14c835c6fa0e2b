/*
 * Orders pairs ascending by the order of their ProfileRoomAliased first element; the second
 * element may be anything and is ignored.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.room.entity.ProfileRoomAliased

class ProfileRoomAliasedOrderComparator : Comparator<Pair<ProfileRoomAliased, *>> {
    /**
     * Sort by [ProfileRoomAliased.order].
     */
    override fun compare(o1: Pair<ProfileRoomAliased, *>, o2: Pair<ProfileRoomAliased, *>): Int =
        compareValues(o1.first.order, o2.first.order)
}
