package de.elletec.wetter.presentation.util

import android.content.Context
import android.util.Size
import de.elletec.wetter.R

/**
 * Screen sizes in pixels, read from the current display metrics.
 */
object ScreenSizeUtils {

    fun getScreenSize(context: Context): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    fun getScreenWidth(context: Context): Int = getScreenSize(context).width

    fun getScreenHeight(context: Context): Int = getScreenSize(context).height

    /**
     * The width the forecast takes: the whole screen, or on tablets in landscape its share of the
     * row it splits with the location search (the layout weights of both).
     */
    fun getForecastScreenWidth(context: Context): Int {
        val width = getScreenWidth(context)
        val resources = context.resources
        if (!resources.getBoolean(R.bool.isTabletAndInLandscape)) return width
        val forecastWeight = resources.getInteger(R.integer.forecast_background_weight)
        val searchWeight = resources.getInteger(R.integer.forecast_search_weight)
        return width * forecastWeight / (forecastWeight + searchWeight)
    }
}
