/*
 * Models a list of symbol mapping items, each combining optional strings and lists with a
 * condition and a radar flag.
 */
package de.elletec.wetter.data.model.entities

/**
 * Being an ArrayList itself, an instance supports all list operations without a wrapper.
 */
class SymbolMapping: ArrayList<SymbolMapping.SymbolMappingItem>() {
    data class Symbol(
        val mappingItem: SymbolMappingItem
    )

    /**
     * Every property has a default, so any field may be omitted; only condition and showRainRadar
     * are non-null.
     */
    data class SymbolMappingItem(
        val api3: String? = null,
        val img: String? = null,
        val alt: String? = null,
        val condition: String = "",
        val videos: List<String>? = null,
        val layers: List<String>? = null,
        val layersCondensed: String? = null,
        val title: String? = null,
        val dominantPrecipitationType: String? = null,
        val showRainRadar: Boolean = false,
    )
}
