/*
 * Inflates the thank-you layout into this view and calls the host-assigned onDismissed when its
 * close button is tapped. While no callback is set, the tap does nothing.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.elletec.wetter.databinding.ModuleFeedbackThankyouBinding

class FeedbackThankYou @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ModuleFeedbackThankyouBinding.inflate(LayoutInflater.from(context), this)

    var onDismissed: (() -> Unit)? = null

    init {
        binding.close.setOnClickListener {
            onDismissed?.invoke()
        }
    }
}
