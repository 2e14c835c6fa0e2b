/*
 * Checks how Condition groups its elements for a master state and for an event group, and how the
 * noLogging flag follows the event.
 */
package dev.ixbelio.utils.statemachine.conditionelements

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConditionTest {
    /**
     * A minimal master, an event with logging switched off, and a group over that event.
     */
    private object Idle : Master()
    private object Tap : Event(noLogging = true)
    private object Taps : EventGroup<Tap>(Tap::class)

    @Test
    fun masterConditionHoldsItsComboInTheAllGroupOnly() {
        val first = Condition(Idle)
        val second = Condition(Idle)
        /**
         * Maps each item's match type to its element list.
         */
        val byType = first.items.associate { it.matchType to it.elements }
        /**
         * The ALL group holds exactly the master's combo, and ANY holds nothing.
         */
        assertEquals(listOf(getCombo(Idle)), byType[IConditionElementGroup.MatchType.ALL])
        assertTrue(byType.getValue(IConditionElementGroup.MatchType.ANY).isEmpty())
        // each condition gets its own element lists
        first.items[0].elements.add(getCombo(Idle))
        assertTrue(second.items[0].elements.isEmpty())
        assertTrue(first.items[1].elements[0].isDefinition())
    }

    @Test
    fun typeAndLoggingFollowTheEvent() {
        assertTrue(Condition(Idle).isStateCondition)
        assertTrue(Condition(Taps).isEventCondition)
        // The group's string form is the simple name of its event class.
        assertEquals("Tap", Taps.toString())
        // A combo built with Tap takes on its noLogging; the combo from getCombo(Idle) has it off.
        assertTrue(ComboElement(Idle, event = Tap).noLogging)
        assertTrue(!(getCombo(Idle) as IConditionElement).noLogging)
    }
}
