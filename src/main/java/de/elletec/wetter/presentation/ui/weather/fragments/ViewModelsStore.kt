/*
 * Returns the view model store of a lazily resolved owner; the first call forces the Lazy to
 * produce that owner.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
