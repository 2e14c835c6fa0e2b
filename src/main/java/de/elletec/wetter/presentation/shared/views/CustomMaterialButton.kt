/*
 * A compound button view that inflates its own layout and, when created from XML, applies optional
 * attributes for background tint, label, content colour and start and end icons. The init block
 * reads those attributes once, and the setters let code change the label and colours later. An
 * icon is made visible only when its attribute is set.
 */
package de.elletec.wetter.presentation.shared.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import de.elletec.wetter.R
import de.elletec.wetter.databinding.CustomMaterialButtonBinding

class CustomMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CustomMaterialButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            // Attributes are read only when attrs is non-null, so an instance built in code with
            // no attrs keeps the layout's defaults.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomMaterialButton, 0, 0)

            if (typedArray.hasValue(R.styleable.CustomMaterialButton_buttonBackgroundColor)) {
                val backgroundColor =
                    typedArray.getColor(R.styleable.CustomMaterialButton_buttonBackgroundColor, Color.WHITE)
                val colorStateList = ColorStateList.valueOf(backgroundColor)
                binding.root.backgroundTintList = colorStateList
            }
            if (typedArray.hasValue(R.styleable.CustomMaterialButton_text)) {
                binding.btnText.text = typedArray.getString(R.styleable.CustomMaterialButton_text)
            }
            if (typedArray.hasValue(R.styleable.CustomMaterialButton_contentColor)) {
                binding.btnText.setTextColor(
                    typedArray.getColor(R.styleable.CustomMaterialButton_contentColor, Color.WHITE)
                )
            }
            if (typedArray.hasValue(R.styleable.CustomMaterialButton_endIconRes)) {
                binding.endIcon.run {
                    setImageDrawable(typedArray.getDrawable(R.styleable.CustomMaterialButton_endIconRes))
                    // Icon tint follows contentColor and falls back to white, so an endIconRes
                    // given without contentColor is tinted white.
                    imageTintList = ColorStateList.valueOf(
                        typedArray.getColor(R.styleable.CustomMaterialButton_contentColor, Color.WHITE)
                    )
                    isVisible = true
                }
            }
            if (typedArray.hasValue(R.styleable.CustomMaterialButton_startIconRes)) {
                binding.startIcon.run {
                    setImageDrawable(typedArray.getDrawable(R.styleable.CustomMaterialButton_startIconRes))
                    imageTintList = ColorStateList.valueOf(
                        typedArray.getColor(R.styleable.CustomMaterialButton_contentColor, Color.WHITE)
                    )
                    isVisible = true
                }
            }
            // Recycling must come after the last read above, because a recycled TypedArray must
            // not be used again.
            typedArray.recycle()
        }
    }

    fun setText(text: String) {
        binding.btnText.text = text
    }

    fun setContentColor(@ColorInt color: Int) {
        binding.btnText.setTextColor(color)
        binding.endIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setButtonColor(@ColorInt color: Int) {
        // This replaces the tint list with one colour for all states.
        binding.root.backgroundTintList = ColorStateList.valueOf(color)
    }
}
