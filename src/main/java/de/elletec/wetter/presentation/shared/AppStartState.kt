/*
 * Singleton sharing the launch origin and the widget click events.
 */
package de.elletec.wetter.presentation.shared

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel

@Singleton
class AppStartState @Inject constructor() {

    var launchOrigin: LaunchOrigin = LaunchOrigin.Normal

    /**
     * Sending suspends once the buffer is full.
     */
    val widgetClicks: Channel<WidgetClickEvent> = Channel(Channel.BUFFERED)
}
