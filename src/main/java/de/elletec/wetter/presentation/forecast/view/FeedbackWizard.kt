/*
 * Shows a feedback card whose visible panel is picked by `state`. NoWizard hides the card, and
 * each other state shows exactly one panel. User actions in those panels only go to `listener`.
 * This view never moves to another state by itself, so its owner must assign a new `state` in
 * response to each callback.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible

import de.elletec.wetter.databinding.ModuleFeedbackBinding

class FeedbackWizard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var listener: FeedbackWizardListener? = null

    /**
     * The initial NoWizard value does not run the setter, so until the first assignment each panel
     * keeps the visibility set in the layout.
     */
    var state: FeedbackWizardState = FeedbackWizardState.NoWizard
        set(value) {
            field = value

            binding.card.isVisible = value !is FeedbackWizardState.NoWizard

            binding.goodBad.isVisible = value is FeedbackWizardState.GoodBadChoice

            binding.reasons.isVisible = value is FeedbackWizardState.BadReasonsSelection
            binding.thankYou.isVisible = value is FeedbackWizardState.ThankYou
            binding.thankYouSmall.isVisible = value is FeedbackWizardState.ThankYouSmall


            // Only this state carries data, so the ticked reasons are reapplied on each
            // assignment.
            if (value is FeedbackWizardState.BadReasonsSelection) {
                binding.reasons.setSelectedReasons(value.selectedReasons)
            }
        }

    private val binding = ModuleFeedbackBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.goodBad.onGoodClicked = { listener?.onPositiveFeedbackGiven() }
        binding.goodBad.onBadClicked = { listener?.onNegativeFeedbackChosen() }

        binding.reasons.onDismissed = { listener?.onDismissed() }
        binding.reasons.onSelectionChanged = { listener?.onNegativeReasonsSelectionChanged(it) }
        binding.reasons.onSubmit = { listener?.onNegativeFeedbackGiven(it) }


        binding.thankYou.onDismissed = { listener?.onDismissed() }
        binding.thankYouSmall.onDismissed = { listener?.onDismissed() }
    }
}
