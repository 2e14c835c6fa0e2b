package de.elletec.wetter.presentation.activities

/**
 * Maps a position to contentType(items[position]); position must be a valid index into items.
 */
class ItemContentTypeLambda(private val contentType: Function1<Any?, Any?>, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(position: Int): Any? {
        return contentType(items[position])
    }
}
