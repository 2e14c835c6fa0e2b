package dev.ixbelio.utils.json

import com.squareup.moshi.Moshi
import dev.ixbelio.utils.time.ClosedTimeRangeJsonAdapter
import kotlin.reflect.KClass

/**
 * Converts values to and from their stored text; null means the value could not be converted.
 */
interface IConverter<T> {
    fun serialize(value: T): String?
    fun deserialize(value: String): T?
}

/**
 * Base of the Moshi adapters that write a value as one JSON string.
 */
abstract class JsonAdapter<T> {
    abstract fun toJson(value: T): String
    abstract fun fromJson(json: String): T
}

/**
 * JSON converter for [clazz] built on Moshi with the adapters of this library.
 */
open class DefaultJsonConverter<T : Any>(clazz: KClass<T>) : IConverter<T> {
    private val adapter = Moshi.Builder().add(ClosedTimeRangeJsonAdapter()).build().adapter(clazz.java)

    override fun serialize(value: T): String? = runCatching { adapter.toJson(value) }.getOrNull()

    // Empty or malformed text (e.g. nothing stored yet) gives null.
    override fun deserialize(value: String): T? = runCatching { adapter.fromJson(value) }.getOrNull()
}
