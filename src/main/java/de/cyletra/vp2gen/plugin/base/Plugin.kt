package de.cyletra.vp2gen.plugin.base

import de.cyletra.vp2gen.Event
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.core.VideoPlayer

/**
 * A plugin of the player: it is scheduled on events at the [de.cyletra.vp2gen.PluginEventManager]
 * and executed when one of them is fired. A plugin overrides the form of onExecute it needs.
 */
abstract class Plugin {
    open val name: String
        get() = javaClass.simpleName

    open suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {}

    open suspend fun onExecute(player: VideoPlayer, event: Event, reasons: List<Any>) {
        onExecute(event, reasons)
    }
}

/** A plugin whose state is cleared when a new item starts playing. */
interface ResettablePlugin {
    fun reset()
}
