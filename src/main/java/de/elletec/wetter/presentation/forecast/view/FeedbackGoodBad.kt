/*
 * Holds two buttons in a vertical layout centred both ways and passes each button's tap to its own
 * nullable callback. The host assigns the callbacks, and a tap does nothing while its callback is
 * still null.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import de.elletec.wetter.databinding.ModuleFeedbackGoodBadBinding

class FeedbackGoodBad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent adds the inflated views straight in as children of this layout,
     * with no extra wrapper.
     */
    private val binding = ModuleFeedbackGoodBadBinding.inflate(LayoutInflater.from(context), this)

    var onGoodClicked: (() -> Unit)? = null
    var onBadClicked: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        binding.goodButton.setOnClickListener {
            onGoodClicked?.invoke()
        }

        binding.badButton.setOnClickListener {
            onBadClicked?.invoke()
        }
    }
}
