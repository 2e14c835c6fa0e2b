package de.elletec.wetter.di

import android.content.Context
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.di.component.AppComponent

// Resolves the component from the application, whichever context it is called on
val Context.appComponent: AppComponent
    get() = if (this is WeatherApplication) {
        // Within this branch the smart cast makes appComponent resolve to the application's own
        // property.
        appComponent
    } else {
        applicationContext.appComponent
    }
