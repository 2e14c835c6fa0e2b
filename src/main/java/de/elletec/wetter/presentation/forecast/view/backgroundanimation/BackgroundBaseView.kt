/*
 * Base frame layout for background layers. Subclasses fill it with image views, drive the shared
 * AnimatorSet and implement pause and resume. When the view is detached, it removes its children
 * and, one second later, cancels the set if it is still running.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import de.elletec.wetter.presentation.util.ThreadsUtils

abstract class BackgroundBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Each view gets the drawable through Glide and is then added as a child, so children stack in
     * list order.
     */
    fun loadDrawables(drawable: Int, views: List<ImageView>) {
        views.forEach { view ->
            Glide.with(context).load(drawable).into(view)
            addView(view)
        }
    }

    protected val animatorSetCompat = AnimatorSet()

    abstract fun pause()
    abstract fun resume()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
        ThreadsUtils.postDelayed(1000) {
            if (animatorSetCompat.isRunning) {
                animatorSetCompat.cancel()
            }
        }
    }

}
