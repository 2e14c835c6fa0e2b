package de.elletec.wetter.presentation.shared.featureflag

/**
 * Interface between the implementation of FireBase Remote Config (see [FirebaseFeatureFlagProvider])
 * and the FeatureFlag Runtime Flags (see [RuntimeFeatureFlagProvider]). If you need to implement a new type of
 * [FeatureFlagProvider], this has to be done here.
 */
interface FeatureFlagProvider {
    /**
     * When false, FeatureFlagUtilsImpl ignores isFeatureEnabled and uses the enum's
     * hasDefaultValue.
     */
    fun hasFeature(featureFlag: FeatureFlag): Boolean
    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean
    fun getSelectedOption(featureFlag: FeatureFlag): String

    fun refreshFeatureFlags()

    /**
     * FeatureFlagUtilsImpl reads this only from FirebaseFeatureFlagProvider.
     */
    fun remoteMessage(): FirebaseDynamicErrorMessage?

    /**
     * Null if no update, or else update info including the minimal version code
     */
    fun getImmediateUpdateInfo(): UpdateInfo?

    /**
     * Null if no update, or else update info including the minimal version code
     */
    fun getFlexibleUpdateInfo(): UpdateInfo?

    fun getFeedbackInfo(): FeedbackInfo?

    fun getOutbrainEnabled(): Boolean

    /**
     * Null means no value, and FeatureFlagUtilsImpl substitutes 2.
     */
    fun getNewsTeaserPosition(): Int?
}
