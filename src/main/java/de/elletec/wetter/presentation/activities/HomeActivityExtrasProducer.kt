/*
 * Supplies creation extras for building a view model: the wrapped producer's result when both it
 * and its result are non-null, otherwise the activity's default extras.
 */
package de.elletec.wetter.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HomeActivityExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        val creationExtras = extrasProducer?.invoke()
        if(creationExtras != null) {
            return creationExtras
        } else {
            return activity.defaultViewModelCreationExtras
        }
    }
}
