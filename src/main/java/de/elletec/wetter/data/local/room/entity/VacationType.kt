/*
 * Lists the vacation kinds a widget can show, each with a German display title and a drawable
 * resource id, and offers them sorted by title.
 */
package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.R

enum class VacationType(val title: String, val drawable: Int) {
    WEDDING("Hochzeit", R.drawable.hochzeit_urlaub),
    BIRTHDAY("Geburtstag", R.drawable.geburtstag_urlaub),
    BEACH("Strandurlaub", R.drawable.strand_urlaub),
    HIKING("Wanderurlaub", R.drawable.wandern_urlaub),
    SKI("Skiurlaub", R.drawable.ski_urlaub),
    SIGHTSEEING("Sightseeing", R.drawable.sightseeing_urlaub),
    CAMPING("Campingurlaub", R.drawable.camping_urlaub),
    PARTY("Partyurlaub", R.drawable.festival_urlaub),
    ACTIVE("Aktivurlaub", R.drawable.active_urlaub),
    HOME("Heimaturlaub", R.drawable.heimat_urlaub),
    FAMILY("Familienurlaub", R.drawable.familien_urlaub),
    WELLNESS("Wellnessurlaub", R.drawable.wellness_urlaub);

    companion object {
        /**
         * Sorts by title with plain String ordering rather than declaration order, so ACTIVE
         * ("Aktivurlaub") comes first and WELLNESS ("Wellnessurlaub") comes last.
         */
        fun valuesSorted(): List<VacationType> {
            return entries.sortedBy { it.title }
        }
    }
}
