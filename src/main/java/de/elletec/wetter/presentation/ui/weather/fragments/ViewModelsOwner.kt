/*
 * Adapts a producer function into a class that calls it again on each invoke, without caching the
 * owner.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsOwner(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
