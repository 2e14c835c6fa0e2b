/*
 * Abstract Single event whose noLogging flag defaults to false when omitted.
 */
package dev.ixbelio.utils.statemachine.conditionelements

abstract class Event(override val noLogging: Boolean = false) : Single(), IEvent
