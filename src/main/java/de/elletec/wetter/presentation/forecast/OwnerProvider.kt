/*
 * Forwards to the given owner producer, calling it again on every invoke.
 */
package de.elletec.wetter.presentation.forecast

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
