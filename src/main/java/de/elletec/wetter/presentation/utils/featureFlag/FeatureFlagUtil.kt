/*
 * Wraps a single provider and gives the app one entry point for flags and remote payloads. Boolean
 * lookups ask hasFeature first and fall back to the flag's defaultValue, refresh is forwarded only
 * to providers that fetch remotely, and the payload getters dispatch on the concrete provider
 * class, returning null or false for any other kind.
 */
package de.elletec.wetter.presentation.utils.featureFlag

import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.FirebaseDynamicErrorMessage
import de.elletec.wetter.data.model.entities.ModuleInfo

class FeatureFlagUtil(private val currentProvider: FeatureFlagProvider) {

    /**
     * With FirebaseFeatureFlagProvider, whose hasFeature returns false, this yields defaultValue;
     * the runtime provider answers every flag itself.
     */
    fun isFeatureEnabled(feature: Feature): Boolean =
            if (currentProvider.hasFeature(feature))
                currentProvider.isFeatureEnabled(feature)
            else
                feature.defaultValue

    fun refreshFeatureFlags() {
        (if (currentProvider is RemoteFeatureFlagProvider)
            currentProvider
        else null)
            ?.refreshFeatureFlags()
    }

    /**
     * Accepts a message only with a non-null errorMessage and a non-empty errorMessageKey; a null
     * result, as the runtime provider gives when its flag is off, or a provider without
     * RemoteConfigProvider lands on the fixed fallback with empty text.
     */
    fun getRemoteErrorMessage(): FirebaseDynamicErrorMessage =
        (if (currentProvider is RemoteConfigProvider) {
            currentProvider.remoteMessage()
        }
        else null)?.let {
            if (it.errorMessage == null || it.errorMessageKey.isNullOrEmpty()) {
                null
            } else {
                it
            }
        } ?: FirebaseDynamicErrorMessage("", "01.01.2020")

    fun getFeedbackInfo(): FeedbackInfo? {
        return when (currentProvider) {
            is FirebaseFeatureFlagProvider -> {
                currentProvider.getFeedbackInfo()
            }
            is RuntimeFeatureFlagProvider -> {
                currentProvider.getFeedbackInfo()
            }
            else -> {
                null
            }
        }
    }

    fun getGenericModuleInfo(): ModuleInfo? {
        return when (currentProvider) {
            is FirebaseFeatureFlagProvider -> {
                currentProvider.getGenericModuleInfo()
            }
            is RuntimeFeatureFlagProvider -> {
                currentProvider.getGenericModuleInfo()
            }
            else -> {
                null
            }
        }
    }

    fun getOutbrainEnabled(): Boolean {
        return when (currentProvider) {
            is FirebaseFeatureFlagProvider -> {
                currentProvider.getOutbrainEnabled()
            }
            is RuntimeFeatureFlagProvider -> {
                currentProvider.getOutbrainEnabled()
            }
            else -> {
                false
            }
        }
    }
}
