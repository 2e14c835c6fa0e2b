/*
 * Holds one color set per subscription card. BillingMapper assigns these sets by list position, so
 * the order of the entries matters.
 */
package de.elletec.wetter.presentation.more.billing.model

import androidx.compose.ui.graphics.Color
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_cloud_blue_300
import de.elletec.wetter.presentation.theme.weather_cloud_blue_500
import de.elletec.wetter.presentation.theme.weather_grey_300
import de.elletec.wetter.presentation.theme.weather_sky_blue
import de.elletec.wetter.presentation.theme.weather_white

/**
 * Despite the "Res" suffix, each field holds a Compose Color value directly rather than a resource
 * id; the active colors style a row that is already purchased.
 */
enum class SubscriptionColors(
    val backgroundColorRes: Color,
    val contentColorRes: Color,
    val activeContentColorRes: Color,
    val activeAboColorRes: Color
) {
    MONTH(
        weather_cloud_blue_300,
        weather_black,
        weather_black,
        weather_sky_blue
    ),
    THREE_MONTHS(
        weather_cloud_blue_500,
        weather_white,
        weather_black,
        weather_sky_blue
    ),
    YEAR(
        weather_sky_blue,
        weather_white,
        weather_grey_300,
        weather_white
    )
}
