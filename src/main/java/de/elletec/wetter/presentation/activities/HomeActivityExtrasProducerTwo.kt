/*
 * Gives a view model its creation extras, preferring the optional producer's non-null result and
 * falling back to the activity's defaultViewModelCreationExtras when either is null.
 */
package de.elletec.wetter.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HomeActivityExtrasProducerTwo(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        val creationExtras = extrasProducer?.invoke()
        if(creationExtras != null) {
            return creationExtras
        } else {
            return activity.defaultViewModelCreationExtras
        }
    }
}
