package de.cyletra.player.basic.ui.di

import android.content.Context

import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.di.PlayerCoreKoinModules

import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.koinApplication

import timber.log.Timber

/**
 * For Koin dependency injection.
 * This object contains Koin Modules including [PlayerBasicUiKoinModules]
 */
object PlayerBasicUIKoinContext {

    // The Koin instance used in automated tests only.
    private var koinForTesting: Koin? = null

    /**
     * For testing purposes all injections are mocked via module
     */
    private var moduleForTesting: Module? = null

    /**
     * Built once, on first use without a test Koin. appContext and moduleForTesting are read at
     * that moment, so init must run first or the lateinit read throws, and later changes are
     * ignored.
     */
    private val basicUiKoin by lazy {
        val allModules = listOfNotNull(
            PlayerCoreKoinModules.all,
            PlayerBasicUiKoinModules.all,
            PlayerBasicUiKoinModules.viewModels,
            moduleForTesting,
        )

        koinApplication {
            androidContext(appContext)
            modules(allModules)
        }.koin
    }

    /**
     * A test Koin, when set, takes precedence, so the lazy instance isn't built while it is set.
     */
    fun getKoin() = koinForTesting ?: basicUiKoin

    val koin: Koin
        @JvmName("koinInstance") get() = getKoin()

    // Android context should come from app context so no memory leaks occur
    private lateinit var appContext: Context

    /**
     * Initializes this library & PlayerCore, to set the application context. Ideally should be called first thing, before doing any usage of the library.
     * Parameter[context] is Android Context; its application context is stored.
     *
     * Should only be called once. It's synchronized so concurrent callers wait until the other has finished.
     * A repeated call logs an error and initializes again.
     */
    @Synchronized
    fun init(context: Context) {
        // A repeat call still goes ahead, but a Koin that is already built keeps the earlier
        // context.
        if (::appContext.isInitialized) {
            Timber.e("Library PlayerBasicUI has already been initialized. There may be two modules trying to initialize the same library. The library should only be initialized once!")
        }
        // This library depends on PlayerCore, so initialize it with the same context.
        PlayerCoreKoinContext.init(context)
        appContext = context.applicationContext
    }

    fun setKoinForTesting(koin: Koin?) {
        this.koinForTesting = koin
        // PlayerCore gets the same instance; passing null sends both back to their own Koin.
        PlayerCoreKoinContext.setKoinForTesting(koin)
    }
}
