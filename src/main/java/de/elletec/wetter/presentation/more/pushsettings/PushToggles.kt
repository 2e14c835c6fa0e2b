/*
 * Models each push-notification switch on the settings screen as an immutable value holding its
 * label string resource, its checked state, whether it needs a location, and a function that turns
 * a new checked state into a PushSettingsViewModel view intent. Toggles split into sealed Free and
 * Premium groups, so a `when` can handle each group or each case exhaustively. Each concrete
 * toggle fixes its label, intent and location flag in its superclass call, and only isChecked
 * varies per instance.
 */
package de.elletec.wetter.presentation.more.pushsettings

import androidx.annotation.StringRes
import de.elletec.wetter.R

/**
 * intent receives the switch's new state, and subclasses pass a ViewIntent constructor reference,
 * so Heat(isChecked = false).intent(true) yields ToggleHeat(true).
 */
sealed class PushToggles(
    @StringRes val labelResource: Int,
    val intent: (isChecked: Boolean) -> PushSettingsViewModel.ViewIntent,
    val isLocationRequired: Boolean,
) {
    /**
     * Each data class declares this as its only constructor property, so equality and copy on a
     * toggle depend on isChecked alone.
     */
    abstract val isChecked: Boolean

    sealed class Free(
        @StringRes labelResource: Int,
        intent: (isChecked: Boolean) -> PushSettingsViewModel.ViewIntent,
        isLocationRequired: Boolean,
    ) : PushToggles(labelResource, intent, isLocationRequired) {
        data class SevereWeather(
            override val isChecked: Boolean,
        ) : Free(
            labelResource = R.string.more_push_settings_toggle_severe_weather,
            intent = PushSettingsViewModel.ViewIntent::ToggleSevereWeather,
            isLocationRequired = true,
        )

        data class Heat(
            override val isChecked: Boolean,
        ) : Free(
            labelResource = R.string.more_push_settings_toggle_heat,
            intent = PushSettingsViewModel.ViewIntent::ToggleHeat,
            isLocationRequired = true,
        )

        data class Uv(
            override val isChecked: Boolean,
        ) : Free(
            labelResource = R.string.more_push_settings_toggle_uv,
            intent = PushSettingsViewModel.ViewIntent::ToggleUv,
            isLocationRequired = true,
        )

        /**
         * News is the only toggle whose isLocationRequired is false.
         */
        data class News(
            override val isChecked: Boolean,
        ) : Free(
            labelResource = R.string.more_push_settings_toggle_news,
            intent = PushSettingsViewModel.ViewIntent::ToggleNews,
            isLocationRequired = false,
        )
    }

    /**
     * Both Premium toggles require a location and map to PremiumToggle-prefixed intents.
     */
    sealed class Premium(
        @StringRes labelResource: Int,
        intent: (isChecked: Boolean) -> PushSettingsViewModel.ViewIntent,
        isLocationRequired: Boolean,
    ) : PushToggles(labelResource, intent, isLocationRequired) {
        data class Rain(
            override val isChecked: Boolean,
        ) : Premium(
            labelResource = R.string.more_push_settings_toggle_rain,
            intent = PushSettingsViewModel.ViewIntent::PremiumToggleRain,
            isLocationRequired = true,
        )

        data class WeatherReport(
            override val isChecked: Boolean,
        ) : Premium(
            labelResource = R.string.more_push_settings_toggle_weather_report,
            intent = PushSettingsViewModel.ViewIntent::PremiumToggleWeather,
            isLocationRequired = true,
        )
    }
}
