/*
 * Maps a list index to the content type that contentType gives its item.
 */
package de.elletec.wetter.presentation.more.pushsettings

internal class PremiumItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any>) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType.invoke(items[index])

}
