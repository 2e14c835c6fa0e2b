/*
 * Describes one feature flag: the key providers look it up by, its display texts, input type,
 * default and option list.
 */
package de.elletec.wetter.presentation.utils.featureFlag

interface Feature {
    val type: FeatureTypes
    val key: String
    val title: String
    val explanation: String
    val customDimensionValue: String
    val defaultValue: Boolean
    val onlyForDebug: Boolean
    var options: List<String>?
}
