package de.elletec.wetter.di.module

import android.app.Activity

import dagger.Module
import dagger.Provides

import de.elletec.wetter.di.PerActivity

/**
 * Holds the Activity, so each ActivityComponent needs its own module instance.
 */
@Module
class ActivityModule(private val activity: Activity) {

    @Provides
    @PerActivity
    fun activity(): Activity {
        return activity
    }
}
