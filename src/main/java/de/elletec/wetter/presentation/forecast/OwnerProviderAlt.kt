/*
 * Delegates to ownerProducer each time, so the owner is never cached here.
 */
package de.elletec.wetter.presentation.forecast

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProviderAlt(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
