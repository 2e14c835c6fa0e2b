// Stands in for the Zenvotor ad SDK's dependency container (tv.zenvotor.smartclientandroid, not
// served): its parts find each other in one Koin.
package tv.zenvotor.smartclientandroid.lib.di

import org.koin.core.Koin

interface IKoinDi {
    val koin: Koin
}

class KoinDi(override val koin: Koin) : IKoinDi
