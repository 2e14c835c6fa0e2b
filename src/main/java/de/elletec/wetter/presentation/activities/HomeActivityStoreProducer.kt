/*
 * Returns the activity's view model store when invoked, looking it up at call time.
 */
package de.elletec.wetter.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeActivityStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
