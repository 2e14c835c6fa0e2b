package de.elletec.wetter.presentation.shared.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

import de.elletec.wetter.R

/**
 * This class implements a loading indicator with a weather animation.
 * The animation gets started when this [View] is created.
 * If animation should get stopped if the view is hidden, a custom visibility modifier should be implemented.
 */
class WeatherLoadingIndicator : AppCompatImageView {

    /**
     * Each constructor calls a different super constructor rather than delegating to another one,
     * so each must load the animation itself. A null context throws before the view is built.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        loadAnimation()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        loadAnimation()
    }

    constructor(context: Context?) : super(context!!) {
        loadAnimation()
    }

    /**
     * The animation starts only if the resource loads as an AnimationDrawable. Any other drawable
     * is shown as a still image.
     */
    private fun loadAnimation() {
        setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.weather_animation_list, null))

        (drawable as? AnimationDrawable)?.start()
    }
}
