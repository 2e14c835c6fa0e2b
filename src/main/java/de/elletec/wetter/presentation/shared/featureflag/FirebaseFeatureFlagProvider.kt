/*
 * Reads app configuration from Firebase Remote Config. Boolean and string flags are looked up by
 * each FeatureFlag's key, and JSON values are parsed with Gson into a news teaser position, an
 * error message, feedback info and two kinds of update info. The init block applies default
 * settings to the shared Remote Config instance when the provider is constructed.
 * refreshFeatureFlags fetches and, on success, calls fetchAndActivate, so any read made before
 * that sees the previously activated config. Each parsing getter logs failures with Timber and
 * returns null, except remoteMessage, which returns a fallback message instead.
 */
package de.elletec.wetter.presentation.shared.featureflag

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

/**
 * A feature flag provider retrieving active flags from firebase remote config.
 */
class FirebaseFeatureFlagProvider : FeatureFlagProvider {

    /**
     * Remote Config parameter names; only the news teaser key is visible outside this class.
     */
    companion object {
        const val NEWS_TEASER_POSITION_KEY = "newsTeaserPosition"
        private const val IMMEDIATE_UPDATE_KEY = "mandatoryUpdateAndroid"
        private const val FLEXIBLE_UPDATE_KEY = "optionalUpdateAndroid"
        private const val CACHE_EXPIRATION_SECS_DEBUG_SHORT = 10L
        /**
         * Minimum fetch interval in seconds, passed to fetch through getFetchTime: a cached config
         * younger than 600 seconds (ten minutes) is reused rather than fetched again.
         */
        private const val CACHE_EXPIRATION_SECS = 600L
    }

    private fun getFetchTime(): Long {
        return CACHE_EXPIRATION_SECS
    }

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    @Suppress("FunctionOnlyReturningConstant")
    override fun hasFeature(featureFlag: FeatureFlag): Boolean {
        // No flag is reported as provided here, although isFeatureEnabled still answers from
        // Remote Config.
        return false
    }

    override fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean {
        // Returns Remote Config's static default of false when the key is absent or not a boolean.
        return remoteConfig.getBoolean(featureFlag.key)
    }

    override fun getSelectedOption(featureFlag: FeatureFlag): String {
        return remoteConfig.getString(featureFlag.key)
    }

    override fun refreshFeatureFlags() {
        remoteConfig.fetch(getFetchTime())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // fetchAndActivate fetches again and then activates; without activation the
                    // getters would keep reading the old values.
                    remoteConfig.fetchAndActivate()
                }
            }
    }

    override fun getNewsTeaserPosition(): Int? {
        try {
            val gson = Gson()
            // Gson returns null for an empty or missing string, so the cast to Int throws and the
            // catch returns null; for example, "3" yields 3.
            return gson.fromJson<Int>(
                remoteConfig.getString(NEWS_TEASER_POSITION_KEY),
                object : TypeToken<Int>() {}.type
            ) as Int
        } catch (exception: Exception) {
            Timber.e(exception, "Error getting value for news position.")
            return null
        }
    }

    override fun remoteMessage(): FirebaseDynamicErrorMessage {
        return try {
            val gson = Gson()
            gson.fromJson<FirebaseDynamicErrorMessage>(
                remoteConfig.getString(FeatureFlag.ERROR_MESSAGE.key),
                object :
                    TypeToken<FirebaseDynamicErrorMessage>() {}.type
            ) as FirebaseDynamicErrorMessage
        } catch (e: Exception) {
            Timber.e(e, "Error parsing remote message.")
            // Fallback with an empty first field, so callers get a non-null message even when
            // parsing fails.
            FirebaseDynamicErrorMessage("", "01.01.2020")
        }
    }

    override fun getFeedbackInfo(): FeedbackInfo? {
        return try {
            val gson = Gson()
            gson.fromJson<FeedbackInfo>(
                remoteConfig.getString(FeatureFlag.FEEDBACK_BUTTON.key),
                object :
                    TypeToken<FeedbackInfo>() {}.type
            ) as FeedbackInfo
        } catch (e: Exception) {
            Timber.e(e, "Error parsing feedback info.")
            return null
        }
    }

    override fun getOutbrainEnabled(): Boolean {
        return isFeatureEnabled(FeatureFlag.OUTBRAIN)
    }

    /**
     * Parses the mandatory-update parameter; any parse error or empty value yields null.
     */
    override fun getImmediateUpdateInfo(): UpdateInfo? {
        return try {
            val gson = Gson()
            gson.fromJson<UpdateInfo>(
                remoteConfig.getString(IMMEDIATE_UPDATE_KEY),
                object :
                    TypeToken<UpdateInfo>() {}.type
            ) as UpdateInfo
        } catch (e: Exception) {
            Timber.e(e, "Error getting value for immediate update from remote config.")
            return null
        }
    }

    override fun getFlexibleUpdateInfo(): UpdateInfo? {
        return try {
            val gson = Gson()
            gson.fromJson<UpdateInfo>(
                remoteConfig.getString(FLEXIBLE_UPDATE_KEY),
                object :
                    TypeToken<UpdateInfo>() {}.type
            ) as UpdateInfo
        } catch (e: Exception) {
            Timber.e(e, "Error getting value for flexible update from remote config.")
            return null
        }
    }
}
