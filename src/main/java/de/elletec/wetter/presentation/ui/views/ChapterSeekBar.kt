/*
 * Composite seek bar built from an inflated layout holding the seek bar, a chapters container and
 * a TickerView. The class registers itself as the seek bar's listener, plays haptic feedback while
 * the thumb is held, and forwards each event to optional lambdas supplied through
 * setOnSeekBarChangeListener. A GestureDetector watches the seek bar's raw touches to flag drags
 * and confirm taps. Frames appear as tick marks only in H48 mode, and the frames setter reads the
 * mode when it runs, so call setRadarMode before assigning frames.
 */
package de.elletec.wetter.presentation.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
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
import de.elletec.wetter.presentation.ui.viewmodel.Frame
import de.elletec.wetter.presentation.ui.viewmodel.RadarMode

class ChapterSeekBar : ConstraintLayout, SeekBar.OnSeekBarChangeListener {

    private lateinit var seekBar: AppCompatSeekBar

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, and it gates the haptic
     * pulse on each progress change.
     */
    var isTouchTracking = false

    /**
     * Ticks are only shown in H48 mode. A later setRadarMode does not refresh them until frames is
     * assigned again.
     */
    var frames: List<Frame> = emptyList()
        set(value) {
            field = value
            if (radarMode == RadarMode.H48) {
                tickMarkView.frames = value
            } else {
                tickMarkView.frames = emptyList()
            }
            tickMarkView.invalidate()
        }

    /**
     * Filled by setOnSeekBarChangeListener. Any that are null are skipped when their event fires.
     */
    private var onProgressChanged: ((SeekBar, progress: Int, fromUser: Boolean) -> Unit)? = null
    private var onStartTrackingTouch: ((SeekBar) -> Unit)? = null
    private var onStopTrackingTouch: ((SeekBar) -> Unit)? = null
    private var onClickListener: ((SeekBar) -> Unit)? = null
    private var onDragStopListener: ((SeekBar) -> Unit)? = null

    // Custom gesture detector to detect click and drag on the chapter seekbar
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Fires once the finger moves past the touch slop. This only flags the gesture as a drag,
        // and the flag is read and cleared in onStopTrackingTouch.
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            isDragged = true
            return false
        }

        // Called only after the double-tap timeout passes without a second tap, so the click
        // callback arrives slightly after the finger lifts.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClickListener?.invoke(seekBar)
            return false
        }
    })

    var isDragged: Boolean = false

    /**
     * Defaults to NOW. It controls the visibility of seek_blue and whether frames become ticks.
     */
    private var radarMode: RadarMode = RadarMode.NOW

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

    var thumb: Drawable
        get() = seekBar.thumb
        set(value) {
            seekBar.thumb = value
        }

    /**
     * Thumb position in the parent's coordinates: the thumb's left bound plus this view's x,
     * truncated. For example, bounds.left 40 and x 16.7 give 56.
     */
    var thumbOffset: Int = 0

    lateinit var tickMarkView: TickerView

    /**
     * Each constructor runs init, so child views and constraints exist however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        // attachToRoot is true, so the children join this layout and the findViewById lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_chapter_seekbar, this, true)
        seekBar = findViewById(R.id.seek_bar)
        // Returning false lets the seek bar still handle the touch itself, so dragging and
        // progress work as usual while the detector only observes.
        seekBar.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        tickMarkView = findViewById(R.id.tickerView)

        // Each ConstraintSet clones the current state before connecting, so constraints applied by
        // earlier blocks are kept. This block pins the seek bar to all four parent edges.
        ConstraintSet().apply {
            clone(this@ChapterSeekBar)
            connect(R.id.seek_bar, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            connect(R.id.seek_bar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            connect(R.id.seek_bar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(R.id.seek_bar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            applyTo(this@ChapterSeekBar)
        }
        ConstraintSet().apply {
            clone(this@ChapterSeekBar)
            connect(R.id.chapters_container, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            connect(R.id.chapters_container, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            connect(R.id.chapters_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(R.id.chapters_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            applyTo(this@ChapterSeekBar)
        }

        // The ticker lines up with the seek bar's left and top edges but stretches to the parent's
        // right and bottom.
        ConstraintSet().apply {
            clone(this@ChapterSeekBar)
            connect(R.id.tickerView, ConstraintSet.LEFT, R.id.seek_bar, ConstraintSet.LEFT, 0)
            connect(R.id.tickerView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            connect(R.id.tickerView, ConstraintSet.TOP, R.id.seek_bar, ConstraintSet.TOP, 0)
            connect(R.id.tickerView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            applyTo(this@ChapterSeekBar)
        }

        // Routes seek bar events into the overrides below, which then invoke the stored lambdas.
        setListener(this) //progress listener
    }

    private fun setListener(seekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
    }

    /**
     * Replaces all five callbacks together. Any argument left out defaults to null and clears an
     * earlier callback.
     */
    fun setOnSeekBarChangeListener(
        onProgressChanged: ((SeekBar, progress: Int, fromUser: Boolean) -> Unit)? = null,
        onStartTrackingTouch: ((SeekBar) -> Unit)? = null,
        onStopTrackingTouch: ((SeekBar) -> Unit)? = null,
        onClickListener: ((SeekBar) -> Unit)? = null,
        onDragStopListener: ((SeekBar) -> Unit)? = null
    ) {
        this.onProgressChanged = onProgressChanged
        this.onStartTrackingTouch = onStartTrackingTouch
        this.onStopTrackingTouch = onStopTrackingTouch
        this.onClickListener = onClickListener
        this.onDragStopListener = onDragStopListener
    }

    fun setRadarMode(mode: RadarMode) {
        this.radarMode = mode
        findViewById<View>(R.id.seek_blue).visibility = if (this.radarMode == RadarMode.NOW)
            View.VISIBLE else View.GONE
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress changes made in code outside a touch produce no vibration.
        if (isTouchTracking) {
            findViewById<ConstraintLayout>(R.id.chapters_container)
                .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        }
        thumbOffset = seekBar.thumb.bounds.left + this.x.toInt()
        onProgressChanged?.invoke(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        onStartTrackingTouch?.invoke(seekBar)

        // Set after the caller's start callback, so that callback still sees the previous value.
        isTouchTracking = true

        findViewById<ConstraintLayout>(R.id.chapters_container)
            .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isTouchTracking = false

        onStopTrackingTouch?.invoke(seekBar)
        // The drag-stop callback runs only when the detector saw a scroll during this touch.
        // Clearing the flag keeps the next gesture from inheriting it.
        if (isDragged) {
            onDragStopListener?.invoke(seekBar)
            isDragged = false
        }
    }
}
