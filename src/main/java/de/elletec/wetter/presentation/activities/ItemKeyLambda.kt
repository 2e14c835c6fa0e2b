package de.elletec.wetter.presentation.activities

/**
 * Maps a position to key(items[position]); position must be a valid index into items.
 */
class ItemKeyLambda(private val key: Function1<Any?, Any?>, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(position: Int): Any? {
        return key(items[position])
    }
}
