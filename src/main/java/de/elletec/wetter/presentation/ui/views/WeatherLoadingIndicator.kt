/*
 * Shows the weather animation-list drawable and starts its animation as soon as any constructor
 * runs.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

import de.elletec.wetter.R

class WeatherLoadingIndicator : AppCompatImageView {

    /**
     * The context is declared nullable, but !! throws NullPointerException if null is passed.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context!!, attrs, defStyleAttr) {
        loadAnimation()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        loadAnimation()
    }

    constructor(context: Context?) : super(context!!) {
        loadAnimation()
    }

    private fun loadAnimation() {
        setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.weather_animation_list,
                null
            )
        )
        (drawable as? AnimationDrawable)?.start()
    }
}
