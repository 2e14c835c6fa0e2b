/*
 * Content type function that returns null for every item, whatever it is.
 */
package de.elletec.wetter.presentation.more.pushsettings

internal object NullContentType : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null

}
