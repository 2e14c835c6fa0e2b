@file:JvmName("ConditionKt")

package dev.ixbelio.utils.statemachine.conditionelements

/**
 * Returns true if [ICondition] is state-condition
 */
val ICondition.isStateCondition
    get() = type == ICondition.ConditionType.STATE

/**
 * Returns true if [ICondition] is event-condition
 */
val ICondition.isEventCondition
    get() = type == ICondition.ConditionType.EVENT
