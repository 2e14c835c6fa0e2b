/*
 * Common lookup contract for flag sources; hasFeature decides whether callers use
 * isFeatureEnabled.
 */
package de.elletec.wetter.presentation.utils.featureFlag

interface FeatureFlagProvider {
    val priority: Int
    fun isFeatureEnabled(feature: Feature): Boolean
    fun getSelectedOption(feature: Feature): String
    fun hasFeature(feature: Feature): Boolean
}
