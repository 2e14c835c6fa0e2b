/*
 * Holds a condition as three element groups (ANY, ALL and NONE) plus an optional suspend action
 * that takes a match scope and returns a combo element; the master constructor seeds the ALL
 * group.
 */
package dev.ixbelio.utils.statemachine.conditionelements

import dev.ixbelio.utils.statemachine.Matcher

data class Condition(
    override val items: List<IConditionElementGroup> = INITIAL_ITEMS,
    override val action: (suspend (Matcher.IMatchScope) -> IComboElement)? = null
) : ICondition {

    // Puts the combo of the master into the ALL group of fresh initial items.
    constructor(master: IMaster) : this(
        INITIAL_ITEMS.apply {
            // first never throws here, because the getter always includes an ALL group.
            first { it.matchType == IConditionElementGroup.MatchType.ALL }.elements.add(getCombo(master))
        }
    )

    override fun toString() = "C($items)"

    companion object {
        /**
         * A getter, not a stored value, so each access builds new mutable lists; a stored list
         * would let every Condition add to the same shared groups.
         */
        private val INITIAL_ITEMS: List<ConditionElementGroup>
            get() {
                return listOf(
                    ConditionElementGroup(IConditionElementGroup.MatchType.ANY, mutableListOf()),
                    ConditionElementGroup(IConditionElementGroup.MatchType.ALL, mutableListOf()),
                    ConditionElementGroup(IConditionElementGroup.MatchType.NONE, mutableListOf())
                )
            }
    }
}
