/*
 * Models a slider module from a wind power value, pairing five slide images with five texts by
 * list position and deriving four rounded-up counts from that value.
 */
package de.elletec.wetter.data.model.modules

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.elletec.wetter.R
import kotlin.math.ceil

class ModuleWindTurbine(
    val windPower: Double = 0.0,
    val isToday: Boolean
) : ModuleItem(Type.SPECIAL_OCCASION_SLIDER) {

    val name = "wind_day"

    /**
     * Slides and texts share order, so index i of one belongs with index i of the other.
     */
    @DrawableRes
    val slides = listOf(R.drawable.wind_slide_1, R.drawable.wind_slide_2, R.drawable.wind_slide_3, R.drawable.wind_slide_4, R.drawable.wind_slide_5)
    @StringRes
    val texts = listOf(
        R.string.forecast_wind_slide_text_1,
        R.string.forecast_wind_slide_text_2,
        R.string.forecast_wind_slide_text_3,
        R.string.forecast_wind_slide_text_4,
        R.string.forecast_wind_slide_text_5
    )

    /**
     * Each lambda recomputes from windPower when invoked, and ceil rounds any fraction up, e.g.
     * windPower 1.5 gives 1500 / 0.8 = 1875 here and 1500 / 200 = 7.5, so 8 from fridgeHours.
     */
    val pizzaBakings: () -> Int = {  ceil(windPower * 1000 / 0.8).toInt() }
    val fridgeHours: () -> Int = { ceil(windPower * 1000 / 200).toInt() }
    val streamingWeeks: () -> Int = {  ceil(windPower * 1000 / 2.4 / 7 / 4.33).toInt() }
    val evCharges: () -> Int = { ceil(windPower * 1000 / 75).toInt() }
}
