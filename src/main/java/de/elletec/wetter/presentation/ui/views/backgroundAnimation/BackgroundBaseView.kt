/*
 * Base for animated background layers: a FrameLayout that adds Glide-loaded image views and holds
 * one AnimatorSet that subclasses fill, start, pause and resume, and that is cancelled after the
 * view leaves the window.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import de.elletec.wetter.presentation.utils.doAfterUnsafe

abstract class BackgroundBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet?= null) : FrameLayout(context, attrs) {

    /**
     * Subclass animators repeat forever and never end on their own, so the cancel on detach is
     * what stops them.
     */
    protected val animatorSetCompat: AnimatorSet = AnimatorSet()

    abstract fun pause()

    abstract fun resume()

    fun loadDrawables(drawable: Int, views: List<ImageView>) {
        views.forEach {
            Glide
                .with(context)
                .load(drawable)
                .into(it)

            addView(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancel the running animations a moment after the view has been detached
        doAfterUnsafe (1000) {

            if (animatorSetCompat.isRunning) {
                animatorSetCompat.cancel()
            }
        }
    }

}
