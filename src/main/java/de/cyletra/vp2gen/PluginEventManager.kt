/*
 * Each fired event becomes a coroutine that takes a shared mutex and dispatches the event.
 * Dispatch matches the event's class against every schedule and checks that schedule's conditions.
 * It then drops one-shot schedules and calls the plugin, with the attached player if there is one.
 * Schedules live in a copy-on-write list, so adding or removing them, even from a running plugin,
 * does not disturb a dispatch in progress.
 */
package de.cyletra.vp2gen

import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.broker.condition.ConditionInput
import de.cyletra.vp2gen.core.VideoPlayer
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.plugin.base.ResettablePlugin
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds the schedules of all plugins and runs the plugins whose schedule matches a fired event.
 * Events are handled one after another, in the order they were fired, on [coroutineScope].
 */
class PluginEventManager(
    private val coroutineScope: CoroutineScope,
    private val contentStateController: PlayerContentStateController,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val currentVideoConfig: suspend () -> de.cyletra.vp2gen.model.meta.VideoConfig?,
) : PlayerPluginApi {

    /**
     * One registration of a plugin: its event classes, the reasons handed back on execution, its
     * own conditions, and whether it survives its first run. A plugin may have several of these.
     */
    private class Schedule(
        val plugin: Plugin,
        val events: Set<KClass<*>>,
        val reasons: List<Any>,
        val conditions: List<AbstractCondition>,
        val repeatable: Boolean,
    )

    private val schedules = CopyOnWriteArrayList<Schedule>()
    /**
     * Held for a whole dispatch, so all plugin calls for one event finish before the next event's
     * dispatch begins.
     */
    private val order = Mutex()

    /** The player the plugins are executed for; set while a player is attached. */
    var player: VideoPlayer? = null

    /**
     * Accepts triggers as event classes, event instances or companion objects, each turned into a
     * class by eventType; duplicates collapse in the set. It never replaces existing schedules,
     * and with repeatable false the schedule runs at most once.
     */
    fun schedule(
        plugin: Plugin,
        triggeringEvents: List<Any>,
        reasonsFire: List<Any>,
        boostOnConditions: List<AbstractCondition> = emptyList(),
        repeatable: Boolean = true,
    ) {
        schedules.add(
            Schedule(plugin, triggeringEvents.map { eventType(it) }.toSet(), reasonsFire, boostOnConditions, repeatable)
        )
    }

    override fun schedule(
        schedulablePlugin: Plugin,
        listenTo: Set<KClass<out PlayerEvent>>,
        conditions: List<AbstractCondition>,
        replace: Boolean,
    ) {
        // With replace set, every earlier schedule of this same instance is dropped first; without
        // it the plugin can end up running twice for one event.
        if (replace) schedules.removeAll { it.plugin === schedulablePlugin }
        schedules.add(Schedule(schedulablePlugin, listenTo, emptyList(), conditions, true))
    }

    override fun remove(plugin: Plugin) {
        schedules.removeAll { it.plugin === plugin }
    }

    /** Drops every schedule: a new playout brings its own plugins. */
    fun removeAll() = schedules.clear()

    /** Clears the state of resettable plugins, for a new item. */
    fun resetPlugins() {
        // distinct() makes a plugin that has several schedules reset only once.
        schedules.map { it.plugin }.distinct().filterIsInstance<ResettablePlugin>().forEach { it.reset() }
    }

    fun fireEvent(event: PlayerEvent) {
        coroutineScope.launch {
            order.withLock { dispatch(event) }
        }
    }

    private suspend fun dispatch(event: PlayerEvent) {
        // The input is built once per event, so every schedule sees the same content state and
        // video config even if they change while plugins run.
        val input = ConditionInput(event, contentStateController.contentState.value, currentVideoConfig())
        // Only the exact event class matches, not supertypes. all() stops at the first false
        // condition, so a later CallCountDividableBy in the same list does not count that event.
        schedules.filter { event::class in it.events }.forEach { schedule ->
            if (schedule.conditions.all { it.isMet(input) }) {
                // A one-shot schedule is removed before its plugin runs, so it is gone even if the
                // plugin throws.
                if (!schedule.repeatable) schedules.remove(schedule)
                try {
                    // Read once into a local so the null check and the call use the same player.
                    val player = player
                    if (player != null) {
                        schedule.plugin.onExecute(player, event, schedule.reasons)
                    } else {
                        schedule.plugin.onExecute(event, schedule.reasons)
                    }
                } catch (e: kotlinx.coroutines.CancellationException) {
                    // Cancellation is rethrown so a cancelled scope stops the dispatch instead of
                    // being reported as a plugin failure.
                    throw e
                } catch (e: Throwable) {
                    // Any other failure is reported under the plugin's name, and the remaining
                    // matching schedules still run.
                    errorReportingProvider.report(e, schedule.plugin.name)
                }
            }
        }
    }

    /**
     * Example: Tick.Companion has Tick as its enclosing class and maps to Tick::class; a trigger
     * with no enclosing class maps to its own class.
     */
    private fun eventType(trigger: Any): KClass<*> = when (trigger) {
        is KClass<*> -> trigger
        is PlayerEvent -> trigger::class
        // the companion object of an event class stands for that class
        else -> trigger.javaClass.enclosingClass?.kotlin ?: trigger::class
    }
}
