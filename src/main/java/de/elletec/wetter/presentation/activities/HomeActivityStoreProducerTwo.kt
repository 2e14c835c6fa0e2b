/*
 * Provides the activity's viewModelStore on each invocation rather than holding a reference to the
 * store.
 */
package de.elletec.wetter.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeActivityStoreProducerTwo(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
