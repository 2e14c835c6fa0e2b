package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner is resolved only on invoke, and never when the producer yields non-null extras.
 */
internal class ViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    // Falls back to the owner's default extras, or empty extras if the owner has none.
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                // Callers never receive null extras from this path.
                owner.defaultViewModelCreationExtras ?: CreationExtras.Empty
            } else CreationExtras.Empty
        }
}
