package dev.ixbelio.utils.statemachine.conditionelements

import dev.ixbelio.utils.statemachine.Matcher
import kotlin.reflect.KClass

/**
 * Anything a condition can consist of.
 */
interface IConditionElement

/**
 * An element standing on its own, e.g. an event.
 */
interface ISingle : IConditionElement

/**
 * An element that others are attached to, e.g. a state or a group.
 */
interface IMaster : IConditionElement

/**
 * Data attached to a master.
 */
interface IData : IConditionElement

interface IEvent : ISingle {
    val noLogging: Boolean
}

interface IExternal : ISingle {
    val condition: suspend (Matcher.IMatchScope) -> Boolean
}

interface IGroup<T : ISingle> : IMaster {
    val type: KClass<T>
}

interface IEventGroup<T : IEvent> : IGroup<T>

/**
 * Whether a combo describes a condition or what is currently the case.
 */
enum class UsedAs { DEFINITION, RUNTIME }

/**
 * A master with its optional data and event.
 */
interface IComboElement : IConditionElement {
    val master: IMaster
    val slave: IData?
    val event: IEvent?
    val usedAs: UsedAs
}

interface IConditionElementGroup {
    val matchType: MatchType
    val elements: MutableList<IComboElement>

    enum class MatchType { ANY, ALL, NONE }
}

interface ICondition {
    val items: List<IConditionElementGroup>
    val action: (suspend (Matcher.IMatchScope) -> IComboElement)?

    /**
     * A condition naming an event is an event condition, any other a state condition.
     */
    val type: ConditionType
        get() = if (items.any { group -> group.elements.any { it.event != null || it.master is IEventGroup<*> } }) {
            ConditionType.EVENT
        } else {
            ConditionType.STATE
        }

    enum class ConditionType { STATE, EVENT }
}
