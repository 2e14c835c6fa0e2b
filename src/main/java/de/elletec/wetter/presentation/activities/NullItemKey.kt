/*
 * Key function that ignores its argument and always returns null.
 */
package de.elletec.wetter.presentation.activities

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
