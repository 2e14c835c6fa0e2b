/*
 * Returns the activity's defaultViewModelProviderFactory whenever invoked, so the factory is
 * fetched lazily from the activity.
 */
package de.elletec.wetter.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeActivityFactoryProducerTwo(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
