package de.elletec.wetter.presentation.util.extensions

import android.content.Context
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.di.component.AppComponent

/**
 * The app's Dagger component, or null when the application is not the WeatherApplication.
 */
fun Context.getAppComponent(): AppComponent? =
    (applicationContext as? WeatherApplication)?.appComponent
