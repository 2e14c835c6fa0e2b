// Stands in for the Zenvotor ad SDK's scope names (tv.zenvotor.smartclientandroid, not served).
package tv.zenvotor.smartclientandroid.lib.di.modules

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

object CoroutineScopes {
    /** The scope on the main thread. */
    val MAIN: Qualifier = named("zenvotor.main")
}
