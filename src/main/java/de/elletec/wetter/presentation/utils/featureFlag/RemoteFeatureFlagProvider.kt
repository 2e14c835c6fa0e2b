/*
 * Marks providers whose values are fetched, letting FeatureFlagUtil trigger a refresh.
 */
package de.elletec.wetter.presentation.utils.featureFlag

interface RemoteFeatureFlagProvider {
    fun refreshFeatureFlags()
}
