/*
 * Fixed catalogue of the app's feature flags, each implementing Feature through constructor
 * properties whose defaults are SWITCH type, empty customDimensionValue, false default and no
 * options. Providers look every entry up by its key, so a key here is the name under which Remote
 * Config and SharedPreferences values are stored, and renaming it leaves stored values unread.
 */
package de.elletec.wetter.presentation.utils.featureFlag

enum class FeatureFlag(
    override val type: FeatureTypes = FeatureTypes.SWITCH,
    override val key: String,
    override val title: String,
    override val explanation: String,
    override val customDimensionValue: String = "",
    override val defaultValue: Boolean = false,
    override var options: List<String>? = null,
    override val onlyForDebug: Boolean) : Feature {

    /**
     * Firebase parses this key's value as a JSON error message, while the runtime provider turns
     * the flag into a fixed debug message.
     */
    ERROR_MESSAGE(FeatureTypes.SWITCH, "errorMessageAndroid", "Dynamic Error Message", "Error Message Customizable in Firebase", onlyForDebug = false),
    SUBSCRIBED_TOPICS(FeatureTypes.DROP_DOWN, "subscribedTopics", "Subscribed Topics", "Push Topics Subscribed", onlyForDebug = false),
    /**
     * The runtime provider derives this from two PreferencesHelper subscription flags, not from
     * its own preference.
     */
    SUBSCRIBED_PREMIUM(FeatureTypes.SWITCH, "subscribedPremium", "Subscribed Premium", "Push Premium Subscribed", onlyForDebug = true),
    CUSTOM_SUBSCRIPTION(FeatureTypes.TEXTPROMPT, "customSubscription", "Custom subscription", "Enter topic name", onlyForDebug = false),
    OVERRIDE_WATHER_SYMBOL(FeatureTypes.TEXTPROMPT, "overrideWeatherSymbol", "Wetter Symbol Überschreiben","Override weather Symbol until next app Start", onlyForDebug = false),
    FEEDBACK_BUTTON(FeatureTypes.SWITCH, "rainradarFeedbackAndroid", "Regenradar Feedback", "Aktiviert Feedback im Regenradar", onlyForDebug = false),
    /**
     * The runtime provider reads this through PreferencesHelper.overrideIsAppAdFree rather than
     * its preference.
     */
    APP_ADD_FREE(FeatureTypes.SWITCH, "overrideIsAppAdFree", "App Premium Version", "Aktiviert Premium in der App", onlyForDebug = true),
    /**
     * One of two entries defaulting to true, so FeatureFlagUtil reports it enabled when the
     * provider does not supply it.
     */
    APP_REAL_ADS(FeatureTypes.SWITCH, "overrideIsRealAd", "Real ads", "Nur real ads in der App (for charles proxy)", defaultValue = true, onlyForDebug = false),
    /**
     * Firebase parses this key as ModuleInfo JSON, while the runtime provider reads a separate
     * preference named GENERIC_MODULE.
     */
    GENERIC_MODULE(FeatureTypes.TEXTPROMPT, "genericModuleAndroid", "Generisches Modul Anzeigen", "Zeigt Modul für morgen an", onlyForDebug = false),
    RAIN_DEBUG(FeatureTypes.SWITCH, "rainDebug", "Rain Debug Infos", "Zeigt Regen Informationen im Widget und weitere Informationen im Regenradar", onlyForDebug = false),
    FLAKY_CONNECTION(FeatureTypes.SWITCH, "flakyConnection", "Flaky connection", "90% aller Requests erfolglos", onlyForDebug = false),
    RESET_FORECAST_FEEDBACK(FeatureTypes.BUTTON, "resetForecastFeedback", "Letzten Vorhersage-Feedback-Zeitpunkt zurücksetzen", "Feedback sollte wieder erscheinen, auch wenn heute schon gegeben", onlyForDebug = false),
    OUTBRAIN(FeatureTypes.SWITCH, "outbrainActive", "Outbrain Ads", "Aktiviert/Deaktiviert das Outbrain Ad Widget", defaultValue = true, onlyForDebug = false)
}
