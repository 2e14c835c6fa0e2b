/*
 * Extension checks telling whether a combo element's usedAs marks definition or runtime.
 */
package dev.ixbelio.utils.statemachine.conditionelements

fun IComboElement.isDefinition() = usedAs == UsedAs.DEFINITION

fun IComboElement.isRuntime() = usedAs == UsedAs.RUNTIME
