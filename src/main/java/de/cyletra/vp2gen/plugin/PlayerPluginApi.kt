package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlin.reflect.KClass

/** Lets a client library schedule its plugins on player events. */
interface PlayerPluginApi {
    /**
     * Runs [schedulablePlugin] on each event of the types in [listenTo] while all [conditions] are
     * met. With [replace], an earlier schedule of the same plugin is dropped.
     */
    fun schedule(
        schedulablePlugin: Plugin,
        listenTo: Set<KClass<out PlayerEvent>>,
        conditions: List<AbstractCondition> = emptyList(),
        replace: Boolean = true,
    )

    fun remove(plugin: Plugin)
}
