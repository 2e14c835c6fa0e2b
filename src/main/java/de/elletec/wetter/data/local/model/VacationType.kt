/*
 * Lists the vacation kinds, each with a display title and a drawable resource, and offers them
 * ordered by title.
 */
package de.elletec.wetter.data.local.model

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
         * Sorts by plain string comparison of the titles, not by declaration order, so ACTIVE
         * ("Aktivurlaub") comes first although it is declared ninth. SIGHTSEEING comes before SKI
         * because 'i' sorts before 'k'.
         */
        fun valuesSorted(): List<VacationType> = entries.sortedBy { it.title }
    }
}
