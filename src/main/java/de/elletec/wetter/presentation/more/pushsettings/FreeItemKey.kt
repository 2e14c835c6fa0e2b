/*
 * Maps a list index to the key that key gives its item.
 */
package de.elletec.wetter.presentation.more.pushsettings

internal class FreeItemKey(private val key: (Any?) -> Any, private val items: List<Any>) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key.invoke(items[index])

}
