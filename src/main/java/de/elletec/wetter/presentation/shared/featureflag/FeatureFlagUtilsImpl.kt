/*
 * Answers feature queries by delegating to one FeatureFlagProvider and filling gaps with fixed
 * defaults: the enum fallback for toggles, 0 for update versions, 2 for the news position and an
 * empty error message. The error message, feedback and outbrain calls check the provider's
 * concrete class first.
 */
package de.elletec.wetter.presentation.shared.featureflag

class FeatureFlagUtilsImpl(private val currentProvider: FeatureFlagProvider) : FeatureFlagUtils {

    /**
     * hasFeature is asked first, so a provider with no value yields the enum fallback. For
     * example, OUTBRAIN missing from the provider returns true.
     */
    override fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean {
        return if (currentProvider.hasFeature(featureFlag)) {
            currentProvider.isFeatureEnabled(featureFlag)
        } else {
            /*  Falls back to the hard-coded FeatureFlag value */
            featureFlag.hasDefaultValue // defined in FeatureFlag enum
        }
    }

    override fun refreshFeatureFlags() {
        currentProvider.refreshFeatureFlags()
    }

    /**
     * Only a FirebaseFeatureFlagProvider is asked. Any other provider, null text, or a null or
     * empty key gives empty text with a fixed key, so the result is never null.
     */
    override fun getRemoteErrorMessage(): FirebaseDynamicErrorMessage {
        val message = (currentProvider as? FirebaseFeatureFlagProvider)?.remoteMessage()
        // Default value
        return if (message == null || message.errorMessage == null || message.errorMessageKey.isNullOrEmpty()) {
            FirebaseDynamicErrorMessage("", "01.01.2020")
        } else {
            message
        }
    }

    override fun getFeedbackInfo(): FeedbackInfo? {
        return when (currentProvider) {
            is FirebaseFeatureFlagProvider -> currentProvider.getFeedbackInfo()
            is RuntimeFeatureFlagProvider -> currentProvider.getFeedbackInfo()
            else -> null
        }
    }

    override fun getOutbrainEnabled(): Boolean {
        return when (currentProvider) {
            is RuntimeFeatureFlagProvider -> currentProvider.getOutbrainEnabled()
            is FirebaseFeatureFlagProvider -> currentProvider.getOutbrainEnabled()
            else -> false
        }
    }

    /**
     * Missing update info maps to version 0.
     */
    override fun getImmediateUpdateVersion(): Int {
        return currentProvider.getImmediateUpdateInfo()?.version ?: 0
    }

    override fun getFlexibleUpdateVersion(): Int {
        return currentProvider.getFlexibleUpdateInfo()?.version ?: 0
    }

    override fun getNewsTeaserPosition(): Int {
        return currentProvider.getNewsTeaserPosition() ?: NEWS_DEFAULT_POSITION
    }

    companion object {
        const val NEWS_DEFAULT_POSITION = 2
    }
}
