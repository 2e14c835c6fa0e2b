package de.elletec.wetter.presentation.news

/**
 * null-object item key factory function
 */
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Always returns null, whatever item is passed in.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
