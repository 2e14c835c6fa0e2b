/*
 * Serves feature flags from SharedPreferences that are toggled in a debug menu, and answers the
 * other provider queries with fixed sample values. setFeatureEnabled writes a flag's boolean under
 * its key, and isFeatureEnabled reads it back with the flag's hasDefaultValue as the fallback.
 * APP_ADD_FREE is the exception: it is read from PreferencesDataSource instead. The error-message
 * and feedback getters build fixed objects only while their flag is set, and refreshFeatureFlags
 * does nothing because nothing is fetched.
 */
package de.elletec.wetter.presentation.shared.featureflag

import android.content.SharedPreferences
import androidx.core.content.edit
import de.elletec.wetter.data.local.datasource.PreferencesDataSource

/**
 * A feature flag provider retrieving active flags from debug menu. The flags are persisted in
 * shared preferences.
 */
class RuntimeFeatureFlagProvider(
    private val preferences: SharedPreferences,
    private val preferencesDataSource: PreferencesDataSource
) : FeatureFlagProvider {

    @Suppress("FunctionOnlyReturningConstant")
    override fun hasFeature(featureFlag: FeatureFlag): Boolean {
        return true
    }

    override fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean {
        if (featureFlag == FeatureFlag.APP_ADD_FREE) {
            // setFeatureEnabled only ever sets this override to true; disabling the flag changes
            // just its boolean preference, not this value.
            return preferencesDataSource.isAppAdFreeOverwritten
        }
        return preferences.getBoolean(featureFlag.key, featureFlag.hasDefaultValue)
    }

    fun setFeatureEnabled(featureFlag: FeatureFlag, enabled: Boolean) {
        // Turning the error message off removes the preference stored under the same text that
        // remoteMessage hands out as the message's second value.
        if (featureFlag.key == FeatureFlag.ERROR_MESSAGE.key && !enabled) {
            preferences.edit {
                remove("remoteMessageTestKey")
            }
        }
        if (featureFlag.key == FeatureFlag.APP_ADD_FREE.key && enabled) {
            preferencesDataSource.isAppAdFreeOverwritten = true
        }
        preferences.edit {
            putBoolean(featureFlag.key, enabled)
        }
    }

    override fun getSelectedOption(featureFlag: FeatureFlag): String {
        // "Control" is returned both when the key is missing and when getString yields null.
        return preferences.getString(featureFlag.key, "Control") ?: "Control"
    }

    override fun refreshFeatureFlags() {
    }

    override fun remoteMessage(): FirebaseDynamicErrorMessage? {
        return when (isFeatureEnabled(FeatureFlag.ERROR_MESSAGE)) {
            true ->
                FirebaseDynamicErrorMessage(
                    "Fehlermeldung die im Debug Menü aktiviert wurde"
                    , "remoteMessageTestKey"
                )
            false -> null
        }
    }

    override fun getNewsTeaserPosition(): Int? {
        return preferencesDataSource.newsTeaserPosition
    }

    override fun getFeedbackInfo(): FeedbackInfo? {
        return when (isFeatureEnabled(FeatureFlag.FEEDBACK_BUTTON)) {
            true -> FeedbackInfo("Feedback", "www.google.com", "www.forecast.example")
            false -> null
        }
    }

    override fun getOutbrainEnabled(): Boolean {
        return isFeatureEnabled(FeatureFlag.OUTBRAIN)
    }

    @Suppress("FunctionOnlyReturningConstant")
    override fun getImmediateUpdateInfo(): UpdateInfo? {
        // Version 0 with an explanatory text, so update checks in this provider always receive a
        // non-null value.
        return UpdateInfo(
            0,
            "Cannot perform update in debug app. Need a release build from internal app sharing"
        )
    }

    @Suppress("FunctionOnlyReturningConstant")
    override fun getFlexibleUpdateInfo(): UpdateInfo? {
        return UpdateInfo(
            0,
            "Cannot perform update in debug app. Need a release build from internal app sharing"
        )
    }
}
