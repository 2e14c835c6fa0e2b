/*
 * Supplies the Activity an ActivityComponent is built around, so activity-scoped classes can
 * receive it as a dependency.
 */
package de.elletec.wetter.presentation.injection.module

import android.app.Activity

import dagger.Module
import dagger.Provides

import de.elletec.wetter.presentation.injection.PerActivity

@Module
class ActivityModule(private val activity: Activity) {
    @Provides
    @PerActivity
    fun activity(): Activity {
        return activity
    }
}
