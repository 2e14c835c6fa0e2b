/*
 * Abstract bases for masters, singles and slaves, plus ComboElement as the data-class form of
 * IComboElement.
 */
package dev.ixbelio.utils.statemachine.conditionelements

abstract class Master : IMaster

abstract class Single : ISingle

abstract class Slave : IConditionElement

data class ComboElement(
    override val master: IMaster,
    override val slave: IData? = null,
    override val event: IEvent? = null,
    override val usedAs: UsedAs = UsedAs.DEFINITION,
) : IComboElement {
    /**
     * usedAs is left out of the text, yet data-class equality still compares it.
     */
    override fun toString() = "CE($master; $slave; $event)"
}

/**
 * The [master] alone as combo of a condition definition.
 */
fun getCombo(master: IMaster): IComboElement = ComboElement(master)
