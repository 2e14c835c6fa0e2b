/*
 * A function object that calls createOutbrainInstance on the fragment it holds.
 */
package de.elletec.wetter.presentation.forecast

class CreateOutbrainInstanceRef(private val fragment: LocationFragment) : () -> Unit {
    override fun invoke() {
        fragment.createOutbrainInstance()
    }
}
