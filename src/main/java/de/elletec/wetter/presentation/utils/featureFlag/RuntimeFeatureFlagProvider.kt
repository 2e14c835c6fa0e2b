/*
 * Backs flags with local SharedPreferences values written through setFeatureEnabled and
 * changeSelectedOption, with two flags redirected to PreferencesHelper. Because hasFeature is
 * always true, FeatureFlagUtil takes every boolean from here, and the payload getters build fixed
 * test data when their flags are on.
 */
package de.elletec.wetter.presentation.utils.featureFlag

import android.content.SharedPreferences

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.FirebaseDynamicErrorMessage
import de.elletec.wetter.data.model.entities.ModuleInfo

class RuntimeFeatureFlagProvider(
        private val preferences: SharedPreferences,
        private val preferencesHelper: PreferencesHelper
        ) : FeatureFlagProvider, RemoteConfigProvider {

    override val priority: Int = 2

    override fun isFeatureEnabled(feature: Feature): Boolean {
        // SUBSCRIBED_PREMIUM counts as on only when both premium topic subscriptions are set.
        return if(feature == FeatureFlag.SUBSCRIBED_PREMIUM) {
            preferencesHelper.isSubscribedForWeatherPremiumTopics && preferencesHelper.isSubscribedForRainPremiumTopics
        } else if(feature == FeatureFlag.APP_ADD_FREE) {
            return preferencesHelper.overrideIsAppAdFree
        } else {
            preferences.getBoolean(feature.key, feature.defaultValue)
        }
    }

    override fun hasFeature(feature: Feature): Boolean {
        return true
    }

    fun setFeatureEnabled(feature: Feature, enabled: Boolean) {
        // Turning ERROR_MESSAGE off clears the remoteMessageTestKey preference, the key
        // remoteMessage uses for its test message.
        if(feature.key == FeatureFlag.ERROR_MESSAGE.key && !enabled) {
            preferences.edit().remove("remoteMessageTestKey").apply()
        }
        // Only enabling touches the helper flag, which isFeatureEnabled reads for APP_ADD_FREE;
        // the boolean below is still written for every flag.
        if(feature.key == FeatureFlag.APP_ADD_FREE.key && enabled) {
            preferencesHelper.overrideIsAppAdFree = true
        }
        preferences.edit().putBoolean(feature.key, enabled).apply()
    }

    fun changeSelectedOption(feature: Feature, option: String) {
        preferences.edit().putString(feature.key, option).apply()
    }

    override fun getSelectedOption(feature: Feature): String {
        // Unset options read as Control.
        return preferences.getString(feature.key, "Control") ?: "Control"
    }

    override fun remoteMessage(): FirebaseDynamicErrorMessage? {
        val isFeatureEnabled = isFeatureEnabled(FeatureFlag.ERROR_MESSAGE)
        val errorMessage = "Fehlermeldung die im Debug Menü aktiviert wurde"

        return if(isFeatureEnabled) {
            FirebaseDynamicErrorMessage(errorMessage, "remoteMessageTestKey")
        } else {
            null
        }
    }

    override fun getFeedbackInfo(): FeedbackInfo? {
        val featureEnabled: Boolean = isFeatureEnabled(FeatureFlag.FEEDBACK_BUTTON)

        return if (featureEnabled) {
            FeedbackInfo("Feedback", "www.google.com", "www.weather-app.example")
        } else {
            null
        }
    }

    override fun getGenericModuleInfo(): ModuleInfo? {
        // Reads JSON from a preference named GENERIC_MODULE rather than the flag's key; malformed
        // JSON throws to the caller since nothing catches it here.
        val json = preferences.getString("GENERIC_MODULE", "")
        val typeToken = object : TypeToken<ModuleInfo>() {}.type
        return GsonBuilder().create().fromJson(json, typeToken)
    }

    override fun getOutbrainEnabled(): Boolean {
        return isFeatureEnabled(FeatureFlag.OUTBRAIN)
    }
}
