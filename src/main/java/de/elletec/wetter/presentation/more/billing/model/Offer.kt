/*
 * Lists the billing feature highlights, each pairing a string resource for its text with a
 * drawable resource for its icon.
 */
package de.elletec.wetter.presentation.more.billing.model

import de.elletec.wetter.R

enum class Offer(val offer: Int, val icon: Int) {
    NO_ADS(R.string.more_billing_text_ad_removement_feature, R.drawable.ic_no_ads),
    RAIN_PUSHES(R.string.more_billing_text_push_feature, R.drawable.ic_umbrella),
    DAILY_PUSHES(R.string.more_billing_text_weather_report_feature, R.drawable.ic_calendar)
}
