package de.elletec.wetter.presentation.shared.featureflag

/**
 * FeatureFlagUtil refreshes only providers that implement this.
 */
interface RemoteFeatureFlagProvider {
    /**
     * Refreshes the feature flags
     */
    fun refreshFeatureFlags()
}
