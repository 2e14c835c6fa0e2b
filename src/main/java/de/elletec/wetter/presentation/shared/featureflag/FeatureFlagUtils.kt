package de.elletec.wetter.presentation.shared.featureflag

/**
 * This interface is used everywhere in the app, when a feature toggle is needed. Implementation can
 * be done here to allow special flag handling depending on the needed logic.
 */
interface FeatureFlagUtils {
    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean
    fun refreshFeatureFlags()
    fun getRemoteErrorMessage(): FirebaseDynamicErrorMessage
    fun getFeedbackInfo(): FeedbackInfo?
    fun getOutbrainEnabled(): Boolean
    /**
     * Returns 0 when the provider reports no update.
     */
    fun getImmediateUpdateVersion(): Int
    fun getFlexibleUpdateVersion(): Int
    /**
     * Never null; falls back to position 2.
     */
    fun getNewsTeaserPosition(): Int
}
