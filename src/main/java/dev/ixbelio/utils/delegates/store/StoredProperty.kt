package dev.ixbelio.utils.delegates.store

import dev.ixbelio.utils.delegates.IOnChangedScope
import dev.ixbelio.utils.delegates.OnChangedWithParent
import dev.ixbelio.utils.json.DefaultJsonConverter
import dev.ixbelio.utils.json.IConverter
import dev.ixbelio.utils.misc.asUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Representing a stored property.
 *
 * @param initial Initial value.
 * @param clazz The class of [T].
 * @param serializer The serializer.
 * @param key The optionally alternated key.
 * @param onChanged The callback on change.
 */
open class StoredProperty<T: Any>(
    private val initial: T,
    private val clazz: KClass<T>,
    private val serializer: IConverter<T> = DefaultJsonConverter(clazz),
    private val key: String? = null,
    private val onChanged: IOnChangedScope<T>.(T) -> Unit = { _ -> },
) : ReadWriteProperty<IStoreContext, T> {

    private var internalValue by OnChangedWithParent(initial, onChanged = onChanged)

    /**
     * @suppress
     */
    override fun getValue(thisRef: IStoreContext, property: KProperty<*>): T =
        serializer.deserialize(
            thisRef.readValue(key ?: property.name)
        ) ?: initial

    /**
     * @suppress
     */
    override fun setValue(thisRef: IStoreContext, property: KProperty<*>, value: T) {
        // A null from serialize writes nothing and leaves the stored value as it was. Without an
        // explicit key the property name is the storage key, so renaming the property moves the
        // value; reads fall back to initial when deserialize returns null.
        serializer.serialize(value)?.let {
            thisRef.storeValue(key ?: property.name, it)
            internalValue = value
        }.asUnit()
    }

}
