/*
 * Builds the player core's dependency graph in a Koin instance of its own, separate from any
 * global Koin, and lets client libraries reach the same singletons. init must run before coreKoin
 * is first read, because the lazy block uses appContext, a lateinit that throws if it was never
 * set. koin prefers a test instance when one is set. PlayerCoreKoinModules.all is a module for
 * another Koin that forwards each listed type to coreKoin, so both graphs share single objects
 * such as the one PluginEventManager.
 */
package de.cyletra.vp2gen.di

import android.content.Context
import com.google.gson.Gson
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerCoreErrorApi
import de.cyletra.vp2gen.PlayerInformationApi
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.PlayerApplication
import de.cyletra.vp2gen.config.PlayerConfigController
import de.cyletra.vp2gen.config.PlayerConfigProvider
import de.cyletra.vp2gen.config.PlayerPlaylistController
import de.cyletra.vp2gen.config.PlayerRemoteConfigController
import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.config.SystemPlayerTimeProvider
import de.cyletra.vp2gen.config.model.PlayerRemoteConfigNetworkDataSource
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.core.player.PlayerControlsController
import de.cyletra.vp2gen.core.player.PlayerCoreErrorController
import de.cyletra.vp2gen.core.player.PlayerHolder
import de.cyletra.vp2gen.core.player.PlayerInformationController
import de.cyletra.vp2gen.core.player.PlayerPreferences
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.core.player.PlayerStateHandler
import de.cyletra.vp2gen.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.error.PlayerErrorReportingController
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.PlayerGeoBlockingApi
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingNetworkDataSource
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.util.ConnectivityStateController
import de.cyletra.vp2gen.util.DeviceDetection
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The Koin instance of the player core, apart from any Koin of the app. */
object PlayerCoreKoinContext {
    private var koinForTesting: Koin? = null
    private lateinit var appContext: Context

    /**
     * Kotlin's lazy builds this once, with synchronization, on first access; a later init no
     * longer changes the context it uses.
     */
    internal val coreKoin by lazy {
        koinApplication {
            androidContext(appContext)
            modules(PlayerCoreKoinModules.definitions)
        }.koin
    }

    /**
     * bridge reads coreKoin directly, so a test Koin set here does not affect bridged objects.
     */
    val koin: Koin get() = koinForTesting ?: coreKoin

    @Synchronized
    fun init(context: Context) {
        // Keeps the application context, so no Activity is held by the singleton.
        appContext = context.applicationContext
    }

    fun setKoinForTesting(koin: Koin?) {
        koinForTesting = koin
    }
}

/** A Koin component of the player core: it resolves from [PlayerCoreKoinContext]. */
interface PlayerCoreContextAwareKoinComponent : KoinComponent {
    /**
     * Components in the core resolve from the core graph, not from Koin's default global context.
     */
    override fun getKoin(): Koin = PlayerCoreKoinContext.koin
}

object PlayerCoreKoinModules {
    /**
     * For the Koin of a client library: resolves the core's objects from the core's own Koin, so
     * both see one player.
     */
    val all = module {
        bridge<PlayerErrorReportingProvider>()
        bridge<PlayerVideoConfigProvider>()
        bridge<PlayerConfigProvider>()
        bridge<PlayerRemoteConfigProvider>()
        bridge<PlayerControlsApi>()
        bridge<PlayerContentStateController>()
        bridge<PlayerCoroutineScope>()
        bridge<PluginEventManager>()
        bridge<DeviceDetection>()
        bridge<PlayerConnectivityStateProvider>()
    }

    /**
     * The host Koin creates this single once, on first request, and caches the object it gets from
     * the core graph.
     */
    private inline fun <reified T : Any> org.koin.core.module.Module.bridge() {
        single<T> { PlayerCoreKoinContext.coreKoin.get() }
    }

    internal val definitions = module {
        // One Gson and one OkHttpClient are shared by every object in the graph.
        single { Gson() }
        single { OkHttpClient() }
        // Also bound as CoroutineScope, so a plain CoroutineScope request gets this same scope.
        single { PlayerCoroutineScope() } binds arrayOf(CoroutineScope::class)
        single { PlayerErrorReportingController(androidContext()) } bind PlayerErrorReportingProvider::class
        single { PlayerPreferences(androidContext(), get()) }
        single { DeviceDetection(androidContext()) }
        single { ConnectivityStateController(androidContext()) } bind PlayerConnectivityStateProvider::class
        single { SystemPlayerTimeProvider() } bind PlayerTimeProvider::class
        single { PlayerConfigController() } bind PlayerConfigProvider::class
        single { PlayerPlaylistController() } bind PlayerVideoConfigProvider::class
        // The same instance serves PlayerStateHandler, so ad updates land in the state the UI
        // reads.
        single { PlayerContentStateController() } bind PlayerStateHandler::class
        // The same holder serves PlayerProvider, so both reach one player.
        single { PlayerHolder() } bind PlayerProvider::class
        single { PlayerCoreErrorController() } bind PlayerCoreErrorApi::class
        // Resolves the PlayerHolder and the PlayerContentStateController singletons.
        single { PlayerControlsController(get(), get()) } bind PlayerControlsApi::class
        // Its PlayerControlsApi is the PlayerControlsController above.
        single { PlayerInformationController(get()) } bind PlayerInformationApi::class
        single { de.cyletra.vp2gen.core.player.PlaylistController(get()) } bind PlaylistApi::class
        single { PlayerRemoteConfigNetworkDataSource(get(), get()) }
        single {
            // The scope argument is requested as PlayerCoroutineScope explicitly.
            PlayerRemoteConfigController(get(), get(), get(), get<PlayerCoroutineScope>(), get())
        } bind PlayerRemoteConfigProvider::class
        single<PlayerSessionProvider> {
            // If the Application is not a PlayerApplication, accessToken returns null.
            val application = androidContext() as? PlayerApplication
            object : PlayerSessionProvider {
                override suspend fun accessToken(): String? = application?.onPlayerAccessTokenRequested()
            }
        }
        single { PlayerGeoBlockingNetworkDataSource(get(), get(), get(), get(), get()) }
        single { PlayerGeoBlockingApi(get(), get()) }
        single {
            val playlist = get<PlayerPlaylistController>()
            // The lambda asks the playlist controller each time it runs, so it always gives the
            // current video config.
            PluginEventManager(get<PlayerCoroutineScope>(), get(), get()) { playlist.getVideoConfig() }
        }
    }
}
