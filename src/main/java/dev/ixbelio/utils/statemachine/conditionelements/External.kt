/*
 * Single element wrapping a suspend predicate over a match scope; toString always returns
 * External.
 */
package dev.ixbelio.utils.statemachine.conditionelements

import dev.ixbelio.utils.statemachine.Matcher

open class External(
    override val condition: suspend (Matcher.IMatchScope) -> Boolean
) : Single(),
    IExternal {

    override fun toString() = "External"
}
