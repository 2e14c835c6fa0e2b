/*
 * Holds the geometry constants shared by the slider drawables and the factories that build them.
 * One overload returns a single inactive drawable. The other builds a StateListDrawable that
 * switches, on the view's activated state, between an active shape with an arrow and an inactive
 * rounded rectangle. Callers choose the colours and the fill amount, and each drawable computes
 * its paths once it gets bounds.
 */
package de.elletec.wetter.presentation.shared.views.drawable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.px

internal const val FLATNESS_MODIFIER: Float = 1.5f

/**
 * Unlike the padding and the corner radius, this value is not passed through px.
 */
internal const val ARROW_RADIUS: Int = 6

val BOTTOM_PADDING = 16.px

internal val roundedCornerRadius = 6.px.toFloat()

/**
 * Returns only the inactive shape with the given background, so it never changes with the
 * activated state.
 */
fun getSliderItemDrawable(
    backgroundColor: Int,
    indicatorColor: Int = Color.TRANSPARENT,
    amount: Float = 0f,
    needBottomPaddingInInactiveState: Boolean = true,
): Drawable =
    getInactiveDrawable(
        backgroundColor,
        indicatorColor,
        amount,
        needBottomPaddingInInactiveState,
    )

fun getSliderItemDrawable(
    context: Context,
    indicatorColor: Int = Color.TRANSPARENT,
    amount: Float = 0f,
    pollenColor: Int = Color.TRANSPARENT,
    needBottomPaddingInInactiveState: Boolean = true,
): StateListDrawable {
    val stateListDrawable = StateListDrawable()
    // A non-transparent pollenColor fills both states with that colour. Otherwise the active state
    // uses ActiveDrawable's white outline and the inactive state uses the weather_black_60 colour
    // resource.
    if (pollenColor != Color.TRANSPARENT) {
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_activated),
            getActiveDrawableWithBackground(pollenColor, indicatorColor, amount),
        )
        // The negative attribute matches when the view is not activated, so the two entries
        // together cover every state.
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_activated),
            getInactiveDrawable(
                pollenColor,
                indicatorColor,
                amount,
                needBottomPaddingInInactiveState,
            ),
        )
    } else {
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_activated),
            getActiveDrawable(indicatorColor, amount),
        )
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_activated),
            getInactiveDrawable(
                context,
                indicatorColor,
                amount,
                needBottomPaddingInInactiveState,
            ),
        )
    }
    return stateListDrawable
}

private fun getInactiveDrawable(
    context: Context,
    indicatorColor: Int,
    amount: Float,
    needBottomPaddingInInactiveState: Boolean,
): InactiveDrawable =
    InactiveDrawable(
        ContextCompat.getColor(context, R.color.weather_black_60),
        indicatorColor,
        amount,
        needBottomPaddingInInactiveState,
    )

private fun getActiveDrawableWithBackground(
    backgroundColor: Int,
    indicatorColor: Int,
    amount: Float,
): Drawable {
    return ActiveDrawableWithBackground(backgroundColor, indicatorColor, amount)
}

private fun getActiveDrawable(
    indicatorColor: Int,
    amount: Float,
): Drawable {
    return ActiveDrawable(indicatorColor, amount)
}

private fun getInactiveDrawable(
    backgroundColor: Int,
    indicatorColor: Int,
    amount: Float,
    needBottomPaddingInInactiveState: Boolean,
): Drawable {
    return InactiveDrawable(
        backgroundColor,
        indicatorColor,
        amount,
        needBottomPaddingInInactiveState,
    )
}
