/*
 * Enables analytics reporting asynchronously. `build` launches a coroutine on the injected scope
 * that reads the remote config. Only when analytics is enabled there does it create one
 * `GoogleAnalyticsReporting` and register the ad, player and content plugins with it.
 */
package de.cyletra.player.googleAnalytics

import com.google.firebase.analytics.FirebaseAnalytics
import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class GoogleAnalyticsBuilder internal constructor(
    private val analytics: FirebaseAnalytics
) : PlayerCoreContextAwareKoinComponent {

    private val coroutineScope: PlayerCoroutineScope by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()

    /**
     * Returns at once, and registration happens later in the coroutine. When the remote config
     * disables analytics, nothing is registered and only an error is logged.
     */
    fun build() {
        coroutineScope.launch {
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            if (!remoteConfig.googleAnalytics.enable) {
                Timber.e("Client wants Google Analytics to be enabled, but it is disabled via RemoteConfig!")
            } else {
                loadGoogleAnalytics()
            }
        }
    }

    private suspend fun loadGoogleAnalytics() {
        // A single reporting instance is shared by all three plugins.
        val reporting = GoogleAnalyticsReporting(analytics, coroutineScope)

        GoogleAnalyticsAdPlugin.register(reporting)
        GoogleAnalyticsPlayerPlugin.register(reporting)
        // The remote config is fetched a second time here for the content plugin.
        GoogleAnalyticsContentPlugin.register(reporting, remoteConfigProvider.getRemoteConfig())
    }
}
