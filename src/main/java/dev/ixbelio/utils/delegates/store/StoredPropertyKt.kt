/*
 * Provides a reified factory that creates a StoredProperty delegate without the caller passing the
 * value's class.
 */
@file:JvmName("StoredPropertyKt")

package dev.ixbelio.utils.delegates.store

import dev.ixbelio.utils.delegates.IOnChangedScope
import dev.ixbelio.utils.json.DefaultJsonConverter
import dev.ixbelio.utils.json.IConverter
import kotlin.properties.ReadWriteProperty

/**
 * Reified T supplies T::class for both the class argument and the default JSON converter, and
 * onChange is passed on as the change callback.
 */
inline fun <reified T : Any> StoredProperty(
    initial: T,
    serializer: IConverter<T> = DefaultJsonConverter(T::class),
    key: String? = null,
    noinline onChange: IOnChangedScope<T>.(T) -> Unit = {},
): ReadWriteProperty<IStoreContext, T> =
    StoredProperty(initial, T::class, serializer, key, onChange)
