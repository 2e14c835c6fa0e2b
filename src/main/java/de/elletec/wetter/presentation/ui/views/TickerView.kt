/*
 * Draws thin vertical tick marks on a strip, one for each frame whose timestamp falls in hour zero
 * of the device's default time zone. The caller assigns frames, and each onDraw rebuilds the
 * shared path from them and fills it in a single draw call.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.viewmodel.Frame
import java.time.ZoneId
import kotlin.math.ceil

class TickerView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    private val tickMarkPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.black_20)
        style = Paint.Style.FILL
    }

    val path = Path()
    var frames: List<Frame> = emptyList()


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clearing the path first stops ticks from earlier draws from piling up.
        path.reset()
        frames.mapIndexed { index, frame ->
            if (frame.timestamp.withZoneSameInstant(ZoneId.systemDefault()).hour == 0) {
                // Each frame gets an equal slot, rounded up: width 300 with 7 frames gives 43 per
                // slot, so index 3 starts at 129.
                val left = ceil(width.toDouble() / frames.size.toDouble()).toFloat() * index
                val rect = RectF(
                    left,
                    35f,
                    left + 2,
                    canvas.height.toFloat()
                )
                path.addRect(rect, Path.Direction.CW)
            }
        }
        canvas.drawPath(path, tickMarkPaint)
    }
}
