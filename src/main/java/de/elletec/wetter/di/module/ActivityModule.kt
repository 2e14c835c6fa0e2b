/*
 * Supplies the current activity and a per-activity SourcePointUiHelper to ActivityComponent. The
 * module keeps the activity it was built with, so it must be created per activity and passed to
 * the component builder. Dagger cannot create a module whose constructor takes arguments.
 */
package de.elletec.wetter.di.module

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import dagger.Module
import dagger.Provides

import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.room.datasource.SourcePointRoomDataSource
import de.elletec.wetter.di.PerActivity
import de.elletec.wetter.presentation.sourcePoint.SourcePointUiHelper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Module
class ActivityModule(private val activity: Activity) {

    @Provides
    @PerActivity
    fun activity(): Activity {
        return activity
    }

    @Provides
    @PerActivity
    fun provideSourcePointHelper(
        sourcePointRoomDataSource: SourcePointRoomDataSource,
        preferencesDataSource: PreferencesDataSource,
        coroutineScope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): SourcePointUiHelper {
        // The cast requires the activity to be a FragmentActivity; otherwise it throws
        // ClassCastException when the helper is first requested.
        return SourcePointUiHelper(
            sourcePointRoomDataSource, preferencesDataSource, coroutineScope, activity as FragmentActivity, dispatcher
        )
    }
}
