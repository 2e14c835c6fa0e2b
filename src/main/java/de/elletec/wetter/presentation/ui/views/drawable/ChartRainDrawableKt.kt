/*
 * Provides the HH:mm formatter used for the chart's time labels and a factory that builds the rain
 * chart drawable, passing its arguments on in the constructor's order.
 */
@file:JvmName("ChartRainDrawableKt")

package de.elletec.wetter.presentation.ui.views.drawable

import android.content.Context
import android.graphics.drawable.Drawable

import de.elletec.wetter.data.model.entities.RainCast

import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal val FORMAT_TIME = DateTimeFormatter.ofPattern("HH:mm")

fun chartRainDrawable(
    context: Context,
    cast: List<RainCast.Data.Attributes.Cast>,
    timezone: ZoneId
): Drawable {
    return ChartRainDrawable(cast, context, timezone)
}
