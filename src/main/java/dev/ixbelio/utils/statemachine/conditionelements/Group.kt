/*
 * Abstract Master that keeps the KClass of the element type T it groups.
 */
package dev.ixbelio.utils.statemachine.conditionelements

import kotlin.reflect.KClass

abstract class Group<T : ISingle>(
    override val type: KClass<T>
) : Master(),
    IGroup<T>
