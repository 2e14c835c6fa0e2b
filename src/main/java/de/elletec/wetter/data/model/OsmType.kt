package de.elletec.wetter.data.model

public enum class OsmType(public val longForm: String, public val shortForm: String) {
    NODE("node", "n"),
    WAY("way", "w"),
    RELATION("relation", "r"),
    NONE("", "");

    public companion object {
        /** Accepts either the long or the short form; anything else maps to [NONE]. */
        public fun fromString(value: String): OsmType = when {
            // Matching is exact and case-sensitive, so "Node" or "N" yields NONE.
            value == NODE.longForm || value == NODE.shortForm -> NODE
            value == WAY.longForm || value == WAY.shortForm -> WAY
            value == RELATION.longForm || value == RELATION.shortForm -> RELATION
            else -> NONE
        }
    }
}
