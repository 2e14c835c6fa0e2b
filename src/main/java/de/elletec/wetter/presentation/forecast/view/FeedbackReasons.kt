/*
 * Builds a panel with one checkable chip for each ForecastFeedbacksReasons value and tracks the
 * checked reasons in a set. A chip changes state either by a tap or through setSelectedReasons,
 * and both paths run the same listener, which updates the set and calls onSelectionChanged. The
 * send button passes the current selection to onSubmit. The close button calls onDismissed.
 */
package de.elletec.wetter.presentation.forecast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.forEach
import com.google.android.material.chip.Chip
import de.elletec.wetter.R
import de.elletec.wetter.databinding.ModuleFeedbackReasonsBinding
import implementation.mappedEnums.ForecastFeedbacksReasons

class FeedbackReasons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ModuleFeedbackReasonsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts empty and changes only in the chip listeners, so it always matches the chips' checked
     * state.
     */
    private val selectedReasons = mutableSetOf<ForecastFeedbacksReasons>()

    var onSubmit: ((Set<ForecastFeedbacksReasons>) -> Unit)? = null
    var onDismissed: (() -> Unit)? = null
    var onSelectionChanged: ((Set<ForecastFeedbacksReasons>) -> Unit)? = null

    init {
        binding.reasonsGrid.apply {
            for (reason in ForecastFeedbacksReasons.values()) {
                val chip = Chip(context)
                chip.tag = reason
                chip.checkedIcon = null
                chip.isCheckable = true
                chip.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedReasons.add(reason)
                    } else {
                        selectedReasons.remove(reason)
                    }

                    // The live mutable set is passed, not a copy, so a receiver that keeps it will
                    // see later toggles.
                    onSelectionChanged?.invoke(selectedReasons)
                }
                chip.text = reason.text
                chip.setChipBackgroundColor(ContextCompat.getColorStateList(context, R.color.feedback_reason_chip_selector))
                chip.setTextColor(context.getColor(R.color.colorPrimary))
                chip.textSize = 14.sp.value
                chip.typeface = ResourcesCompat.getFont(context, R.font.opensans_semibold)
                addView(chip)
            }
        }

        binding.close.setOnClickListener {
            onDismissed?.invoke()
        }

        binding.sendButton.setOnClickListener {
            // toSet takes a snapshot, so toggling chips after sending does not change the set that
            // was submitted.
            onSubmit?.invoke(selectedReasons.toSet())
        }
    }

    /**
     * The parameter hides the field of the same name, and chips are matched to it by reason id. A
     * chip is toggled only when its state differs from the given set, and each toggle runs its
     * listener once. For example, going from {A} to {B} calls onSelectionChanged twice, while
     * passing the current selection calls it zero times.
     */
    fun setSelectedReasons(selectedReasons: Set<ForecastFeedbacksReasons>) {
        with(selectedReasons.map { it.id }) {
            binding.reasonsGrid.forEach {
                if (it is Chip) {
                    // chip tags hold the reason itself, so compare by its id
                    val isChecked = contains((it.tag as? ForecastFeedbacksReasons)?.id)

                    if (it.isChecked != isChecked) {
                        it.isChecked = isChecked
                    }
                }
            }
        }
    }
}
