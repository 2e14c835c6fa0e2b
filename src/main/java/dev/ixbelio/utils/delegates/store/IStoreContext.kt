package dev.ixbelio.utils.delegates.store

import java.io.File

/**
 * Context for persistent values.
 */
interface IStoreContext {

    /**
     * Context key.
     */
    val key: String

    /**
     * Content adapter for the file at this absolute or relative path.
     */
    val String.contentAdapter: IContentAdapter
        get() = FileAdapter(File(this))

    /**
     * Builds a storage key from context and property key.
     *
     * @param contextKey The context key.
     * @param propertyKey The property key.
     * @return the storage key for the property from this context.
     */
    fun key(contextKey: String, propertyKey: String): String = contextKey + propertyKey

    /**
     * Reads a whole value.
     *
     * @param propertyKey The property key.
     * @return the whole value.
     */
    fun readValue(propertyKey: String): String =
        key(key, propertyKey).contentAdapter.read()

    /**
     * Stores a whole value.
     *
     * @param propertyKey The property key.
     * @param value The value as string.
     */
    fun storeValue(propertyKey: String, value: String) {
        // The context key and property key are joined with no separator, so context "cfg/" and
        // property "volume" give the path "cfg/volume", while "cf" with "g/volume" would give the
        // same path.
        key(key, propertyKey).contentAdapter.write(value)
    }

}
