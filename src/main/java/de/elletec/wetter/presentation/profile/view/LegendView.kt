/*
 * A card holding a vertical list of legend rows. Each constructor calls init, which creates and
 * attaches the inner LinearLayout before addLegends can use it. Each addLegends call replaces all
 * rows with one inflated row per shown Legend, setting its name text and color swatch. The outer
 * rows then get extra edge padding.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.children

import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.px

class LegendView : CardView {

    private lateinit var linearLayout: LinearLayout

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        addView(linearLayout)
    }

    fun addLegends(legends: List<Legend>) {
        // Clears earlier rows, so repeated calls never stack legends.
        linearLayout.removeAllViews()
        val layoutInflater = LayoutInflater.from(context)

        legends.forEach {
            if (it.isShown) {
                // Inflated with a null root, so layout params from the row XML's root are dropped
                // and LinearLayout defaults apply.
                val inflate = layoutInflater.inflate(R.layout.legend_row_item, null, false)
                inflate.findViewById<TextView>(R.id.legend_text).text = it.name
                // Color.parseColor throws IllegalArgumentException on an unparseable string, which
                // stops the remaining rows from being added.
                inflate.findViewById<CardView>(R.id.legend_color).setCardBackgroundColor(Color.parseColor(it.color))
                linearLayout.addView(inflate)
            }
        }

        // Only the edges get 4.px: the bottom of the last row and the top of the first. With a
        // single row, both apply to the same view.
        if (linearLayout.childCount > 0) {
            linearLayout.children.last().apply {
                setPadding(paddingLeft, paddingTop, paddingRight, 4.px)
            }

            linearLayout.children.first().apply {
                setPadding(paddingLeft, 4.px, paddingRight, paddingBottom)
            }
        }

        invalidate()
    }
}
