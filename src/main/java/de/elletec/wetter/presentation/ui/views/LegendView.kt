/*
 * Shows legend entries as rows inside a card. Every constructor calls init, which creates the
 * vertical LinearLayout holding the rows. addLegends rebuilds those rows from DTOs, giving each
 * shown entry its name and color. It then pads the first and last rows.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.children
import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.dto.LegendDTO
import de.elletec.wetter.presentation.utils.getPx

class LegendView : CardView {
    /**
     * Assigned in init, which every constructor calls, so it is set before addLegends can use it.
     */
    lateinit var linearLayout: LinearLayout


    constructor(context: Context) : super(context) {
        init()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {

        linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(linearLayout)
    }

    fun addLegends(legends: List<LegendDTO>) {
        // Old rows are removed, so repeated calls replace the list.
        linearLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        legends.forEach {
            // Entries with showInLegende false get no row.
            if (it.showInLegende) {
                // With a null root, the row root's layout attributes from XML are not applied, and
                // LinearLayout gives it default params.
                val view = inflater.inflate(R.layout.legend_row_item, null, false)
                view.findViewById<TextView>(R.id.legend_text).text = it.name
                // Color.parseColor throws on a color string it cannot parse.
                view.findViewById<CardView>(R.id.legend_color).setCardBackgroundColor(Color.parseColor(it.color))
                linearLayout.addView(view)
            }
        }

        // Runs only if at least one row exists. A single row gets both the extra top and bottom
        // padding, since it is both first and last.
        if (linearLayout.childCount > 0) {
            var last = linearLayout.children.last()
            last.setPadding(last.paddingLeft, last.paddingTop, last.paddingRight, getPx(5))
            var first = linearLayout.children.first()
            first.setPadding(first.paddingLeft, getPx(5), first.paddingRight, first.paddingBottom)
        }
        invalidate()

    }
}
