/*
 * Keeps one remote config per client identifier in an in-memory map backed by PlayerPreferences,
 * and refreshes entries from the network data source. Suspending reads check the map first and
 * otherwise load from preferences under mutex, checking the map again once the lock is held.
 * Network fetches also run under mutex through fetchLocked, which writes each result to
 * preferences and then to the map inside storeMutex. Both prefetch and background refreshes run in
 * the injected coroutineScope, leaving breadcrumbs and reporting failures to the error reporting
 * controller, with a fallback to Timber if that controller throws.
 */
package de.cyletra.vp2gen.config

import de.cyletra.vp2gen.config.model.PlayerRemoteConfigNetworkDataSource
import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingController
import de.cyletra.vp2gen.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.model.meta.PlayerClient
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class PlayerRemoteConfigController(
    private val preferences: PlayerPreferences,
    private val networkDataSource: PlayerRemoteConfigNetworkDataSource,
    private val playerConfigController: PlayerConfigController,
    private val coroutineScope: CoroutineScope,
    private val errorReportingController: PlayerErrorReportingController,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerCoreContextAwareKoinComponent, PlayerRemoteConfigProvider {

    /**
     * Keyed by client identifier and written only by loadConfig and storeConfig, so entries come
     * from preferences or a successful fetch.
     */
    val currentRemoteConfigs: ConcurrentHashMap<String, RemoteConfig> = ConcurrentHashMap()

    /**
     * mutex serializes preference loads and network fetches, while storeMutex only keeps the
     * preference write and map write in storeConfig together.
     */
    private val mutex = Mutex()
    private val storeMutex = Mutex()

    /**
     * Never suspends and never loads from preferences, so it returns null both when nothing is
     * cached yet and when the player config is not initialized.
     */
    fun getCurrentRemoteConfig(): RemoteConfig? = try {
        val clientIdentifier = playerConfigController.getPlayerConfig().client.clientIdentifier
        currentRemoteConfigs[clientIdentifier]
    } catch (e: PlayerConfigNotInitializedException) {
        null
    }

    /**
     * Unlike getCurrentRemoteConfig, a missing player config propagates as an exception here; a
     * missing remote config falls back to a default RemoteConfig, so the result is never null.
     */
    override suspend fun getRemoteConfig(): RemoteConfig = withContext(ioDispatcher) {
        val clientIdentifier = playerConfigController.getPlayerConfig().client.clientIdentifier
        val remoteConfig = getRemoteConfigFor(clientIdentifier)

        if (remoteConfig == null) {
            Timber.w("PlayerRemoteConfigController::getRemoteConfig: There is no cached remoteConfig for $clientIdentifier the default one is used instead.")
        }

        remoteConfig ?: RemoteConfig()
    }

    /**
     * Never touches the network; returns null only when neither the map nor preferences hold an
     * entry for the identifier.
     */
    internal suspend fun getRemoteConfigFor(clientIdentifier: String): RemoteConfig? = withContext(ioDispatcher) {
        var remoteConfig = currentRemoteConfigs[clientIdentifier]

        if (remoteConfig != null) {
            remoteConfig
        } else {
            mutex.withLock {
                // Another coroutine may have loaded the config while waiting for the lock.
                remoteConfig = currentRemoteConfigs[clientIdentifier]

                if (remoteConfig != null) {
                    return@withContext remoteConfig
                }

                // The loaded config, or null, becomes the value of withLock and therefore the
                // result of this method.
                loadConfig(clientIdentifier)
            }
        }
    }

    override fun getUrl(client: PlayerClient): String = networkDataSource.getUrl(client)

    /**
     * Returns at once; a client is prefetched only if a config is already cached with
     * metrics.isPrefetchEnabled true, so with three clients where one has it enabled, exactly one
     * fetch runs.
     */
    fun prefetch(clients: List<PlayerClient>) {
        coroutineScope.launch {
            // Only clients whose cached config enables prefetching are refreshed.
            val prefetchableClients = clients.mapNotNull { client ->
                val remoteConfig = getRemoteConfigFor(client.clientIdentifier)
                if (remoteConfig?.metrics?.isPrefetchEnabled == true) {
                    client
                } else {
                    null
                }
            }
            if (prefetchableClients.isEmpty()) {
                return@launch
            }

            // The lock is held for the whole batch, so the children call fetchLocked directly,
            // since Mutex is not reentrant; join waits for every child fetch before the summary
            // log.
            mutex.withLock {
                launch {
                    prefetchableClients.forEach { client ->
                        launch {
                            leaveBreadcrumb(client, "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig started.")

                            val config = fetchLocked(client)
                            if (config != null) {
                                leaveBreadcrumb(client, "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig complete.")
                            } else {
                                leaveBreadcrumb(client, "PlayerRemoteConfigController::Prefetch ${client.clientIdentifier} RemoteConfig failed.")
                            }
                        }
                    }
                }.join()

                Timber.d("PlayerRemoteConfigController::Prefetch of ${prefetchableClients.size} clients complete.")
            }
        }
    }

    /**
     * With a cached config the refresh runs in the background and this returns immediately;
     * without one the caller suspends until the fetch ends, and clear runs afterwards in both
     * cases even when the fetch failed.
     */
    internal suspend fun fetchIfNotCachedUpdateOtherwise(client: PlayerClient) {
        if (getRemoteConfigFor(client.clientIdentifier) != null) {
            coroutineScope.launch {
                this@PlayerRemoteConfigController.fetch(client)
                this@PlayerRemoteConfigController.errorReportingController.clear()
            }
        } else {
            this@PlayerRemoteConfigController.fetch(client)
            this@PlayerRemoteConfigController.errorReportingController.clear()
        }
    }

    private suspend fun fetch(client: PlayerClient) {
        withContext<Unit>(ioDispatcher) {
            mutex.withLock {
                fetchLocked(client)
            }
        }
    }

    /**
     * The caller must hold mutex; a null network result or any non-cancellation error yields null,
     * while cancellation is rethrown so coroutine cancellation still propagates.
     */
    private suspend fun fetchLocked(client: PlayerClient): RemoteConfig? {
        try {
            leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked start for $client")
            val remoteConfig = networkDataSource.fetch(client)
            if (remoteConfig == null) {
                leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked failed for $client")
                return null
            }
            storeConfig(client.clientIdentifier, remoteConfig)
            leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked complete for $client")
            return remoteConfig

        } catch (e: CancellationException) {
            leaveBreadcrumb(client, "PlayerRemoteConfigController::fetchLocked cancelled for $client")
            throw e
        } catch (t: Throwable) {
            report(client, t, "PlayerRemoteConfigController::fetchLocked exception for $client")
            return null
        }
    }

    /**
     * Reached only under mutex from getRemoteConfigFor, and null results are not put into the map.
     */
    private suspend fun loadConfig(clientIdentifier: String): RemoteConfig? = withContext(ioDispatcher) {

        val remoteConfig = preferences.getRemoteConfig(clientIdentifier)

        if (remoteConfig != null) {
            currentRemoteConfigs[clientIdentifier] = remoteConfig
        }
        remoteConfig
    }

    /**
     * Preferences are written before the map, both inside storeMutex.
     */
    private suspend fun storeConfig(clientIdentifier: String, remoteConfig: RemoteConfig) {
        storeMutex.withLock {
            preferences.setRemoteConfig(clientIdentifier, remoteConfig)
            currentRemoteConfigs[clientIdentifier] = remoteConfig
        }
    }

    /**
     * If breadcrumb reporting throws, the message is logged at debug level instead, so a fetch is
     * never interrupted by reporting.
     */
    private fun leaveBreadcrumb(client: PlayerClient, breadcrumb: String) {
        try {
            errorReportingController.leaveBreadcrumb(breadcrumb, client.clientIdentifier)
        } catch (t: Throwable) {
            Timber.d(breadcrumb)
        }
    }

    /**
     * Falls back to logging both the info text and the throwable if the reporting call itself
     * fails.
     */
    private fun report(client: PlayerClient, t: Throwable, info: String) {
        try {
            errorReportingController.report(t, client.clientIdentifier, info)
        } catch (e: Throwable) {
            Timber.e(info)
            Timber.e(t)
        }
    }
}
