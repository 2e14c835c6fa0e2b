package dev.ixbelio.utils.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * What an on-change callback sees: the new value and the one it replaced.
 */
interface IOnChangedScope<T> {
    val value: T
    val previousValue: T?
}

/**
 * Property delegate that calls [onChanged] whenever a different value is set.
 */
open class OnChangedWithParent<P, T>(
    initial: T,
    private val onChanged: IOnChangedScope<T>.(T) -> Unit = {},
) : ReadWriteProperty<P, T> {
    private var current: T = initial

    override fun getValue(thisRef: P, property: KProperty<*>): T = current

    override fun setValue(thisRef: P, property: KProperty<*>, value: T) {
        val previous = current
        current = value
        if (previous != value) {
            object : IOnChangedScope<T> {
                override val value: T = value
                override val previousValue: T? = previous
            }.onChanged(value)
        }
    }
}
