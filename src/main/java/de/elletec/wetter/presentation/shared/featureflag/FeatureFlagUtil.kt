/*
 * Wraps one FeatureFlagProvider, fixed at construction, and answers flag and remote-config queries
 * through it. Only the flag lookup uses the base provider interface. Everything else depends on
 * runtime type checks of that one provider: refresh needs RemoteFeatureFlagProvider, the error
 * message needs RemoteConfigProvider, and feedback, module and Outbrain values need the concrete
 * Firebase or runtime provider classes. A provider lacking a capability yields a no-op, null,
 * false or a locally built message, never an exception.
 */
package de.elletec.wetter.presentation.shared.featureflag

import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.FirebaseDynamicErrorMessage
import de.elletec.wetter.data.model.entities.ModuleInfo

/**
 * The provider's value is used only for features it reports having; any other feature falls back
 * to its hasDefaultValue.
 */
class FeatureFlagUtil(private val currentProvider: FeatureFlagProvider) {
    fun isFeatureEnabled(feature: FeatureFlag): Boolean {
        return if (currentProvider.hasFeature(feature)) {
            currentProvider.isFeatureEnabled(feature)
        } else {
            feature.hasDefaultValue
        }
    }

    fun refreshFeatureFlags() {
        (currentProvider as? RemoteFeatureFlagProvider)?.refreshFeatureFlags()
    }

    fun getRemoteErrorMessage(): FirebaseDynamicErrorMessage {
        val remoteMessage = (currentProvider as? RemoteConfigProvider)?.remoteMessage()
        // The fallback is taken when the provider is not a RemoteConfigProvider (remoteMessage is
        // then null), when its errorMessage is null, or when its errorMessageKey is null or empty.
        // Only a message with both fields present is returned, which keeps the !! below from
        // throwing.
        return if (remoteMessage?.errorMessage == null
          || remoteMessage?.errorMessageKey.isNullOrEmpty()
        )
            FirebaseDynamicErrorMessage("", "01.01.2020")
        else
            remoteMessage!!
    }

    fun getFeedbackInfo(): FeedbackInfo? {
        return when (currentProvider) {
            is FirebaseFeatureFlagProvider -> currentProvider.feedbackInfo
            is RuntimeFeatureFlagProvider -> currentProvider.feedbackInfo
            else -> null
        }
    }

    fun getGenericModuleInfo(): ModuleInfo? {
        return when (currentProvider) {
            is RuntimeFeatureFlagProvider -> currentProvider.genericModuleInfo
            is FirebaseFeatureFlagProvider -> currentProvider.genericModuleInfo
            else -> null
        }
    }

    fun getOutbrainEnabled(): Boolean {
        return when (currentProvider) {
            is RuntimeFeatureFlagProvider -> currentProvider.outbrainEnabled
            is FirebaseFeatureFlagProvider -> currentProvider.outbrainEnabled
            else -> false
        }
    }
}
