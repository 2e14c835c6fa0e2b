package dev.ixbelio.utils.observable

import dev.ixbelio.utils.delegates.IOnChangedScope
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** What an observer of an [ObservableWithParent] sees: the new value, the one before it and, if kept, all earlier ones. */
class ObservableChangedScope<T>(
    override val value: T,
    override val previousValue: T?,
    val previousValues: List<T?>,
) : IOnChangedScope<T>

/** A value that can be read as a property and observed; [observe] returns the call that stops observing. */
interface IObservableWithParent<P, T> : ReadWriteProperty<P, T> {
    var value: T
    fun observe(listener: ObservableChangedScope<T>.(T) -> Unit): () -> Unit
}

/**
 * The start value of an [ObservableWithParent], whether it keeps its earlier values, whether a value
 * equal to the current one is passed on too, and its first observer.
 */
class ObservableParamsWithParent<P, T>(
    val initial: T,
    val storeRecentValues: Boolean = false,
    val notifyOnChangedValueOnly: Boolean = true,
    val onChanged: ObservableChangedScope<T>.(T) -> Unit = {},
)

/**
 * Property delegate that tells its observers whenever a value is set (by default only a different
 * one), in the order they observed it.
 */
open class ObservableWithParent<P, T>(params: ObservableParamsWithParent<P, T>) : IObservableWithParent<P, T> {

    constructor(initial: T, onChanged: ObservableChangedScope<T>.(T) -> Unit = {}) :
        this(ObservableParamsWithParent(initial, onChanged = onChanged))

    private val storeRecentValues = params.storeRecentValues
    private val changedOnly = params.notifyOnChangedValueOnly
    private val previousValues = mutableListOf<T?>()
    private val observers = java.util.concurrent.CopyOnWriteArrayList(listOf(params.onChanged))

    override var value: T = params.initial
        set(new) {
            val previous = field
            if (changedOnly && previous == new) return
            field = new
            if (storeRecentValues) previousValues += previous
            val scope = ObservableChangedScope(new, previous, previousValues.toList())
            observers.forEach { it(scope, new) }
        }

    override fun observe(listener: ObservableChangedScope<T>.(T) -> Unit): () -> Unit {
        observers += listener
        return { observers -= listener }
    }

    override fun getValue(thisRef: P, property: KProperty<*>): T = value

    override fun setValue(thisRef: P, property: KProperty<*>, value: T) {
        this.value = value
    }
}
