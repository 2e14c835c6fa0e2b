package de.cyletra.player.basic.ui

import android.content.Context
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.vp2gen.model.meta.PlayerClient

/**
 * Entry point of the player UI library: the app initialises it once, at start, with its context
 * and the player clients it plays for.
 */
object PlayerBasicUIApp {

    lateinit var appContext: Context
        private set

    var clients: List<PlayerClient> = emptyList()
        private set

    fun initialize(context: Context, clients: List<PlayerClient>) {
        appContext = context.applicationContext
        this.clients = clients
        // The player UI starts the player core with the same context.
        PlayerBasicUIKoinContext.init(context)
    }
}
