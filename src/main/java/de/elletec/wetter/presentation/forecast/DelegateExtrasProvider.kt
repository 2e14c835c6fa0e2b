/*
 * Chooses creation extras for a view model whose store owner is supplied lazily, with fallbacks
 * down to empty extras.
 */
package de.elletec.wetter.presentation.forecast

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DelegateExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Order is explicit producer, then the owner's default extras if it offers them, else
        // CreationExtras.Empty; reading ownerDelegate.value initialises the lazy owner.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
