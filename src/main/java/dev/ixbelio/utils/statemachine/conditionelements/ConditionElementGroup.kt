/*
 * Pairs a match type with a mutable list of combo elements; toString prints them as CG(type;
 * elements).
 */
package dev.ixbelio.utils.statemachine.conditionelements

data class ConditionElementGroup(
    override val matchType: IConditionElementGroup.MatchType,
    override val elements: MutableList<IComboElement>
) : IConditionElementGroup {

    override fun toString(): String {
        return "CG($matchType; $elements)"
    }
}
