/*
 * Gets the app-wide AppComponent from any Context, reading it off WeatherApplication or else off
 * the application context.
 */
package de.elletec.wetter.presentation.injection

import android.content.Context

import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.presentation.injection.component.AppComponent

val Context.appComponent: AppComponent
    get() = if (this is WeatherApplication) {
        appComponent
    } else {
        applicationContext.appComponent
    }
