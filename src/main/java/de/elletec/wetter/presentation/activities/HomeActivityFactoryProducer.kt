/*
 * Each invocation reads the activity's default view model provider factory at call time instead of
 * capturing it at construction.
 */
package de.elletec.wetter.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HomeActivityFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
