/*
 * Abstract group of events of type T, printed through getName on its KClass.
 */
package dev.ixbelio.utils.statemachine.conditionelements

import dev.ixbelio.utils.misc.getName
import kotlin.reflect.KClass

abstract class EventGroup<T : IEvent>(
    type: KClass<T>
) : Group<T>(type),
    IEventGroup<T> {

    override fun toString() = type.getName()
}
