/*
 * Base activity for the app's screens. On create, it forces a German locale and lays content out
 * under a transparent status bar, and it reapplies that bar whenever the window regains focus. It
 * also builds a Dagger activity component from the app component on first request and caches it
 * for subclasses to inject into.
 */
package de.elletec.wetter.presentation.ui.activities

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import de.elletec.wetter.presentation.injection.appComponent
import de.elletec.wetter.presentation.injection.component.ActivityComponent
import de.elletec.wetter.presentation.injection.component.DaggerActivityComponent
import java.util.Locale

abstract class WeatherAppActivity : AppCompatActivity() {

    /**
     * Null until activityComponent() is first called; afterwards every call returns this instance.
     */
    private var activityComponent: ActivityComponent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeLocales()
        makeStatusBarFullTransparent()
    }

    fun activityComponent() =
        activityComponent ?: DaggerActivityComponent
            .builder()
            .appComponent(appComponent)
            .build()
            .also { activityComponent = it }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(hasFocus) {
            makeStatusBarFullTransparent()
        }
    }

    private fun makeStatusBarFullTransparent() {
        // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps insets
        // steady when bars change.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // Clears the translucent flag so the statusBarColor set next is shown.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * With on true the bits are ORed in; otherwise they are cleared with an AND against their
     * inverse, leaving other flags untouched.
     */
    private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    private fun initializeLocales() {
        // Sets both the JVM default locale and the base context's resource configuration to
        // German, so resources loaded afterwards in a subclass's onCreate use it.
        val locale = Locale("de")
        Locale.setDefault(locale)
        val params = Configuration()
        params.setLocale(locale)
        baseContext.resources.updateConfiguration(params, baseContext.resources.displayMetrics)
    }
}
