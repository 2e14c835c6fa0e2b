package dev.ixbelio.utils.statemachine.conditionelements

/**
 * Returns true if [IConditionElement] has set no logging
 */
val IConditionElement?.noLogging: Boolean
    get() = ((this as? IEvent) ?: (this as? IComboElement)?.event)?.noLogging == true
