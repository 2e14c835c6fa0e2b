package de.cyletra.vp2gen.analytics

/** The Google Analytics settings of an item, as the older client API passed them. */
data class GAConfig(val trackingId: String? = null, val customDimensions: Map<Int, String> = emptyMap())
