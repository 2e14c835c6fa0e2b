/*
 * Wraps an inflated seek bar in a constraint layout that stretches both the seek bar and a
 * chapters container over the whole view, and turns the seek bar's callbacks into optional
 * lambdas. The view registers itself as the seek bar's change listener and forwards every callback
 * to the lambdas set through setOnSeekBarChangeListener. It also adds haptic feedback while a
 * touch is being tracked. A gesture detector fed from the seek bar's touch events reports single
 * taps as clicks and marks scrolls as drags, so onStopTrackingTouch can fire the drag-stop lambda
 * once at the end of a dragging touch.
 */
package de.elletec.wetter.presentation.radar.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import de.elletec.wetter.R
import de.elletec.wetter.presentation.radar.model.RadarFrame

class ChapterSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {
    private lateinit var seekBar: AppCompatSeekBar
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; it gates the haptic feedback
     * in onProgressChanged, so progress set from code gives no vibration.
     */
    private var isTouchTracking = false

    var radarFrames: List<RadarFrame> = emptyList()

    /**
     * Set by the gesture detector on scroll and cleared in onStopTrackingTouch after the drag-stop
     * lambda has run.
     */
    var isDragged = false
    /**
     * The thumb drawable's left bound plus this view's x in its parent, refreshed on every
     * progress change.
     */
    var thumbOffset = 0

    private var onProgressChanged: ((SeekBar?, Int, Boolean) -> Unit)? = null
    private var onStartTrackingTouch: ((SeekBar?) -> Unit)? = null
    private var onStopTrackingTouch: ((SeekBar?) -> Unit)? = null
    private var onClickListener: ((SeekBar?) -> Unit)? = null
    private var onDragStopListener: ((SeekBar?) -> Unit)? = null

    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value
        }

    var max: Int
        get() = seekBar.max
        set(value) {
            seekBar.max = value
        }

    init {
        init()
    }

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.chapter_seekbar, this, true)
        seekBar = findViewById(R.id.seek_bar)
        // The lambda reads gestureDetector only when a touch arrives, after construction has
        // initialized it. Returning false leaves the event to the seek bar, so dragging still
        // moves the thumb.
        seekBar.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        // Pins the seek bar to all four parent edges with zero margin; the next set does the same
        // for the chapters container, so both cover the same area.
        ConstraintSet().apply {
            clone(this@ChapterSeekBar)
            connect(R.id.seek_bar, ConstraintSet.RIGHT, LayoutParams.PARENT_ID, ConstraintSet.RIGHT, 0)
            connect(R.id.seek_bar, ConstraintSet.LEFT, LayoutParams.PARENT_ID, ConstraintSet.LEFT, 0)
            connect(R.id.seek_bar, ConstraintSet.TOP, LayoutParams.PARENT_ID, ConstraintSet.TOP, 0)
            connect(R.id.seek_bar, ConstraintSet.BOTTOM, LayoutParams.PARENT_ID, ConstraintSet.BOTTOM, 0)
            applyTo(this@ChapterSeekBar)
        }
        ConstraintSet().apply {
            clone(this@ChapterSeekBar)
            connect(R.id.chapters_container, ConstraintSet.RIGHT, LayoutParams.PARENT_ID, ConstraintSet.RIGHT, 0)
            connect(R.id.chapters_container, ConstraintSet.LEFT, LayoutParams.PARENT_ID, ConstraintSet.LEFT, 0)
            connect(R.id.chapters_container, ConstraintSet.TOP, LayoutParams.PARENT_ID, ConstraintSet.TOP, 0)
            connect(R.id.chapters_container, ConstraintSet.BOTTOM, LayoutParams.PARENT_ID, ConstraintSet.BOTTOM, 0)
            applyTo(this@ChapterSeekBar)
        }
        setListener(this)
    }

    /**
     * Listener functions
     */

    private fun setListener(seekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
    }

    /**
     * Each call replaces all five lambdas; any argument left out becomes null and silences that
     * callback.
     */
    fun setOnSeekBarChangeListener(
        onProgressChanged: ((SeekBar?, Int, Boolean) -> Unit)? = null,
        onStartTrackingTouch: ((SeekBar?) -> Unit)? = null,
        onStopTrackingTouch: ((SeekBar?) -> Unit)? = null,
        onClickListener: ((SeekBar?) -> Unit)? = null,
        onDragStopListener: ((SeekBar?) -> Unit)? = null
    ) {
        this.onProgressChanged = onProgressChanged
        this.onStartTrackingTouch = onStartTrackingTouch
        this.onStopTrackingTouch = onStopTrackingTouch
        this.onClickListener = onClickListener
        this.onDragStopListener = onDragStopListener
    }

    //gesture detector to retrieve event for the seekbar
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClickListener?.invoke(seekBar)
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            isDragged = true
            return false
        }
    })

    fun hidePastSeekbarSection(showHourlyFrames: Boolean) {
        val pastSeekbarSection: View = findViewById(R.id.past_seekbar_section)
        // INVISIBLE rather than GONE keeps the section's space in the layout.
        pastSeekbarSection.visibility = if (showHourlyFrames) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Seekbar callbacks
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (isTouchTracking) {
            findViewById<ConstraintLayout>(R.id.chapters_container).performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
        thumbOffset = seekBar.thumb.bounds.left + this.x.toInt()
        onProgressChanged?.invoke(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        onStartTrackingTouch?.invoke(seekBar)
        isTouchTracking = true
        findViewById<ConstraintLayout>(R.id.chapters_container).performHapticFeedback(
            HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
    }

    /**
     * Drag-stop fires only if a scroll was seen during this touch, so a plain tap ends tracking
     * without it. isTouchTracking is cleared first, so progress set from these callbacks gives no
     * haptic feedback.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isTouchTracking = false
        onStopTrackingTouch?.invoke(seekBar)
        if (isDragged) {
            onDragStopListener?.invoke(seekBar)
            isDragged = false
        }
    }
}
