/*
 * Base activity that sets the screen orientation, forces a German locale and draws edge-to-edge
 * under a transparent status bar at creation. It also lazily builds a Dagger ActivityComponent
 * from the application component. Subclasses choose the orientation rules through the constructor.
 */
package de.elletec.wetter.presentation.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.elletec.wetter.di.component.ActivityComponent
import de.elletec.wetter.di.component.DaggerActivityComponent
import de.elletec.wetter.presentation.util.extensions.appComponent
import java.util.Locale

open class WeatherAppActivity(
    private val isOrientationChangeAlwaysForbidden: Boolean = false,
    private val defaultOrientation : Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
) : AppCompatActivity() {

    private var activityComponent: ActivityComponent? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any screen of size LARGE or bigger counts as a tablet here.
        val isLegacyTablet = resources.configuration.isLayoutSizeAtLeast(
            Configuration.SCREENLAYOUT_SIZE_LARGE
        )

        // The forbid flag wins over the tablet check. Only tablets without that flag may rotate
        // freely; every other case gets defaultOrientation, portrait unless overridden.
        requestedOrientation = if (isOrientationChangeAlwaysForbidden) {
            defaultOrientation
        } else if (isLegacyTablet) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            defaultOrientation
        }
        initializeLocales()
        makeStatusBarFullTransparent()
    }

    /**
     * Built on the first call, after which the same instance is returned for this activity's
     * lifetime.
     */
    fun activityComponent(): ActivityComponent {
        // If not initialised yet, make it
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .build()
        }
        // If initialised, reuse it
        return activityComponent!!
    }

    private fun initializeLocales() {
        // Only the language is set, with no country.
        val locale = Locale("de")
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        // The override goes to baseContext resources after super.onCreate, so resources loaded
        // afterwards resolve German strings.
        baseContext.resources.updateConfiguration(
            config, baseContext.resources.displayMetrics
        )
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The edge-to-edge flags are reapplied every time the window regains focus, not only once
        // in onCreate.
        if (hasFocus) {
            makeStatusBarFullTransparent()
        }
    }

    private fun makeStatusBarFullTransparent() {
        // For showing edge-to-edge content
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The transparent color lets the content drawn under the status bar show through.
        window.statusBarColor = Color.TRANSPARENT
    }
}
