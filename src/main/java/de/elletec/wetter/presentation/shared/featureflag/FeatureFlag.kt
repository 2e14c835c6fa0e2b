/*
 * Lists the app's toggles and debug actions, each with a lookup key, a title and explanation for
 * display, a control type and a fallback value. FeatureFlagUtilsImpl asks the active provider
 * whether it has a value for a flag, and returns hasDefaultValue only when it has none. The type
 * defaults to SWITCH and hasDefaultValue to false, so an entry that sets neither reads as off
 * until a provider supplies a value.
 */
package de.elletec.wetter.presentation.shared.featureflag

import de.elletec.wetter.R
import de.elletec.wetter.presentation.shared.featureflag.FeatureTypes.BUTTON
import de.elletec.wetter.presentation.shared.featureflag.FeatureTypes.SWITCH

/**
 * Feature toggles, queried through [FeatureFlagUtils].
 */
enum class FeatureFlag(
    val type: FeatureTypes = SWITCH,
    val key: String,
    val title: String,
    val explanation: String,
    val hasDefaultValue: Boolean = false,
) {
    /**
     * A plain switch with fallback false. The message text itself is read separately through
     * getRemoteErrorMessage, which substitutes an empty message when the remote one lacks text or
     * key.
     */
    ERROR_MESSAGE(
        key = "errorMessageAndroid",
        title = "Dynamic Error Message",
        explanation = "Set a custom dynamic error message, that is shown in the Forecast-Tab. The content is usually set in the Firebase Remote Config."
    ),
    /**
     * BUTTON.LIST carries only a button label resource. No button entry here sets hasDefaultValue,
     * so isFeatureEnabled reports false for each of them unless a provider has a value.
     */
    SUBSCRIBED_TOPICS(
        type = BUTTON.LIST(R.string.debug_menu_button_show),
        key = "subscribedTopics",
        title = "Show Subscribed Push Topics",
        explanation = "Lists all currently subscribed push topics. Shows normal and custom subscriptions.",
    ),
    /**
     * BUTTON.TEXTPROMPT adds a hint resource beside the button label, for entries that take typed
     * input rather than an on/off state.
     */
    CUSTOM_SUBSCRIPTION(
        type = BUTTON.TEXTPROMPT(
            R.string.debug_menu_button_set,
            R.string.debug_menu_custom_subscription_hint
        ),
        key = "customSubscription",
        title = "Custom subscription",
        explanation = "Enter topic name, e.g., heat-u1hcy. Premium topics (rain- & weather-report-) can only be subscribed when app is premium.",
    ),
    ANALYTICS_OVERLAY(
        key = "ANALYTICS_OVERLAY",
        title = "Activate Analytics Overlay",
        explanation = "Show overlay of all send analytics events in the app."
    ),
    OVERRIDE_WEATHER_SYMBOL(
        type = BUTTON.TEXTPROMPT(
            R.string.debug_menu_button_set,
            R.string.debug_menu_override_weather_symbol_hint
        ),
        key = "overrideWeatherSymbol",
        title = "Override weather symbol",
        explanation = "Override weather symbol in whole app until next app start.",
    ),
    FEEDBACK_BUTTON(
        key = "rainradarFeedbackAndroid",
        title = "Radar-Tab feedback button",
        explanation = "Shows feedback button in right side of the Radar-Tab.",
        hasDefaultValue = false
    ),
    APP_ADD_FREE(
        key = "overrideIsAppAdFree",
        title = "App Premium Version",
        explanation = "Activates Premium in the App",
    ),
    /**
     * This is one of only two entries whose fallback is true, so it reads as enabled whenever the
     * provider has no value for its key.
     */
    APP_REAL_ADS(
        key = "overrideIsRealAd",
        title = "Real ads",
        explanation = "Shows only real ads in the App (for charles proxy)",
        hasDefaultValue = true,
    ),
    RAIN_DEBUG(
        key = "rainDebug",
        title = "Rain debug information",
        explanation = "Shows additional information in the rain widget and Radar-Tab.",
        hasDefaultValue = false,
    ),
    FLAKY_CONNECTION(
        key = "flakyConnection",
        title = "Flaky connection",
        explanation = "Makes 90% of all requests fail.",
        hasDefaultValue = false,
    ),
    /**
     * This entry also falls back to true. getOutbrainEnabled in FeatureFlagUtilsImpl is a separate
     * path that returns false for a provider of neither known class.
     */
    OUTBRAIN(
        key = "outbrainActive",
        title = "Outbrain Ads",
        explanation = "Toggle the Outbrain Ad Widget at the bottom of the Forecast-Tab.",
        hasDefaultValue = true,
    ),
    SHOW_ICONS(
        type = BUTTON.LIST(R.string.debug_menu_button_show),
        key = "showIcons",
        title = "Show all Icons",
        explanation = "Shows all weather icons that are currently possible with their corresponding id.",
    ),
    RADAR_FRAME_TIME(
        type = BUTTON.TEXTPROMPT(
            R.string.debug_menu_button_set,
            R.string.debug_menu_frame_delay_hint
        ),
        key = "radarFrameTime",
        title = "Radar Frame Time",
        explanation = "Updates radar frame delay time in ms. Default is 1000 ms.",
    ),
    OPEN_ARTICLE(
        type = BUTTON.TEXTPROMPT(
            R.string.debug_menu_button_set,
            R.string.debug_menu_open_article_hint
        ),
        key = "showArticle",
        title = "Show Article",
        explanation = "Type an URL of an article or id",
    ),
    /**
     * When the provider returns no position, FeatureFlagUtilsImpl.getNewsTeaserPosition uses
     * NEWS_DEFAULT_POSITION, which is 2, the same default the explanation names.
     */
    NEWS_TEASER_POSITION(
        type = BUTTON.TEXTPROMPT(
            R.string.debug_menu_button_set,
            R.string.debug_menu_news_teaser_position_hint
        ),
        key = "newsTeaserPosition",
        title = "News Position",
        explanation = "Set a news teaser position. Count the positions as if there were no ads, start from 0. Default is 2",
    );
}
