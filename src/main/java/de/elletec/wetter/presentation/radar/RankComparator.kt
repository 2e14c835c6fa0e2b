/*
 * Orders map features by their integer rank property. compareValues puts features with no
 * properties or no rank before all ranked ones.
 */
package de.elletec.wetter.presentation.radar

import org.maplibre.geojson.Feature

class RankComparator<T> : Comparator<Feature> {
    override fun compare(
        first: Feature,
        second: Feature
    ): Int {
        val rank0 = first.properties()?.get("rank")?.asInt
        val rank1 = second.properties()?.get("rank")?.asInt
        return compareValues(rank0, rank1)
    }
}
