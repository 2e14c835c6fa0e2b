/*
 * Models a special-occasion module built from a day count, a snow chance shown as text, and an
 * index, with fixed resource ids for its header plurals and layout.
 */
package de.elletec.wetter.data.model.modules

import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import de.elletec.wetter.R

class ModuleWhiteChristmas(
    val daysToChristmas: Int,
    whiteChristmasPercent: Int,
    val indexOfChristmas: Int
) : ModuleItem(Type.SPECIAL_OCCASION_CHRISTMAS) {

    val name = "white_christmas"
    @PluralsRes
    val headline = R.plurals.forecast_white_christmas_header_name
    /**
     * Formatted once at construction, so 40 becomes "40%".
     */
    val percentageText = "$whiteChristmasPercent%"

    val url = "https://weather-portal.example/cms/weisse-weihnachten-2021-so-stehen-die-chancen-auf-schnee-zum-fest-in-deutschland-4655367.html"

    @LayoutRes
    val layout = R.layout.special_occasion_white_christmas

}
