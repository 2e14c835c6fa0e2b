/*
 * Backs flags with Firebase Remote Config: boolean and string lookups read the active config by
 * each flag's key, and the payload getters parse JSON strings stored under the ERROR_MESSAGE,
 * FEEDBACK_BUTTON and GENERIC_MODULE keys with Gson, turning any parse failure into a fallback.
 * Values change only after refreshFeatureFlags has fetched and activated a new config.
 */
package de.elletec.wetter.presentation.utils.featureFlag

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.FirebaseDynamicErrorMessage
import de.elletec.wetter.data.model.entities.ModuleInfo

class FirebaseFeatureFlagProvider : FeatureFlagProvider, RemoteFeatureFlagProvider, RemoteConfigProvider {
    /**
     * Shared Remote Config instance, set up with default settings when the provider is
     * constructed.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply {
        setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
    }
    override fun isFeatureEnabled(feature: Feature): Boolean {
        return remoteConfig.getBoolean(feature.key)
    }

    override fun getSelectedOption(feature: Feature): String {
        return remoteConfig.getString(feature.key)
    }

    /**
     * Returning false makes FeatureFlagUtil.isFeatureEnabled skip this provider and use each
     * flag's defaultValue.
     */
    override fun hasFeature(feature: Feature): Boolean {
        return false
    }

    override val priority: Int = 1

    override fun refreshFeatureFlags() {
        // Fetches with a 600-second cache expiration and only on success calls fetchAndActivate so
        // the new values take effect.
        remoteConfig.fetch(fetchTime).addOnCompleteListener {
            if (it.isSuccessful) {
                remoteConfig.fetchAndActivate()
            }
        }
    }

    override fun remoteMessage(): FirebaseDynamicErrorMessage {
        // A missing or malformed value ends in an exception, from parsing or from the non-null
        // cast, and the catch returns the fallback message.
        return try {
            Gson().fromJson<FirebaseDynamicErrorMessage?>(remoteConfig.getString(FeatureFlag.ERROR_MESSAGE.key), object : TypeToken<FirebaseDynamicErrorMessage>() {}.type) as FirebaseDynamicErrorMessage
        } catch (e: Exception) {
            FirebaseDynamicErrorMessage("", "01.01.2020")
        }
    }

    override fun getFeedbackInfo(): FeedbackInfo? {
        return try {
            Gson().fromJson(remoteConfig.getString(FeatureFlag.FEEDBACK_BUTTON.key), object : TypeToken<FeedbackInfo>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    override fun getGenericModuleInfo(): ModuleInfo? {
        return try {
            Gson().fromJson(remoteConfig.getString(FeatureFlag.GENERIC_MODULE.key), object : TypeToken<ModuleInfo>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    override fun getOutbrainEnabled(): Boolean {
        // Calls this provider's own lookup directly, so the Remote Config boolean is used even
        // though hasFeature is false.
        return isFeatureEnabled(FeatureFlag.OUTBRAIN)
    }

    private val fetchTime: Long
        get() = CACHE_EXPIRATION_SECS

    companion object {
        const val CACHE_EXPIRATION_SECS = 600L //Seconds
        const val CACHE_EXPIRATION_SECS_DEBUG_SHORT = 10L //Seconds
    }
}
